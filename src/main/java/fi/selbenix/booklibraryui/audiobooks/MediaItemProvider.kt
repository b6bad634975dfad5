/*
 * Turns a track GUID into a MediaItemWrapper, choosing between a completed local download and
 * streaming. The public mediaItem must be called on the main thread, where the track is looked up;
 * the rest runs on backgroundExecutor. A completed download is rebuilt from its stored request,
 * and a DRM-protected DASH download also loads its offline license from offlineLicenseStore.
 * Otherwise, MP3 plays from the asset URL, while DASH resolves a manifest URL through
 * playbackUrlFetch and reads its Format. Every path ends in addAudioAssetAndDrmIfRequired, which
 * attaches DRM settings when the asset needs them.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadIndex
import fi.selbenix.booklibraryui.feed.AudioFormat
import fi.selbenix.common.Assertions
import fi.selbenix.common.Guid
import fi.selbenix.common.Optional
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers
import java.net.URL
import java.util.concurrent.Executor

class MediaItemProvider(
    private val trackStore: TrackStore,
    private val downloadIndex: DownloadIndex,
    private val playbackUrlFetch: PlaybackUrlFetch,
    internal val offlineLicenseStore: OfflineLicenseStore,
    private val backgroundExecutor: Executor,
    private val dataSourceFactory: DataSource.Factory,
) {
    fun mediaItem(
        trackGuid: Guid
    ): Single<MediaItemWrapper> {
        Assertions.assertMainThread()

        // An unknown GUID becomes an error Single with TrackNotFound instead of a thrown
        // exception.
        val track = trackStore.track(trackGuid) ?: return Single.error(AudiobooksError.TrackNotFound(trackGuid))

        return Single
            .just(track)
            .observeOn(Schedulers.from(backgroundExecutor))
            .flatMap { mediaItem(it) }
    }

    private fun mediaItem(track: Track): Single<MediaItemWrapper> {
        // Downloads are keyed by the track GUID string. Only STATE_COMPLETED counts, so queued,
        // running or failed downloads fall back to streaming.
        val download = downloadIndex.getDownload(track.guid.toString())
        return if (download != null && download.state == Download.STATE_COMPLETED) {
            RichieErrorReporting.addBreadcrumb("Media item is downloaded: ${track.guid}")
            offlineMediaItem(track, download)
        } else {
            RichieErrorReporting.addBreadcrumb("Media item is streaming: ${track.guid}")
            streamingMediaItem(track)
        }
    }

    private fun offlineMediaItem(
        track: Track,
        download: Download
    ): Single<MediaItemWrapper> {
        return when (track.audioAsset.audioFormat) {
            // fromCallable defers the build, so any exception, such as a failed requireNotNull,
            // becomes an error of the returned Single.
            AudioFormat.MP3 -> Single.fromCallable {

                val mediaItem = download.request.toMediaItem()
                    .buildUpon()
                    .addAudioAssetAndDrmIfRequired(track)
                    .build()

                MediaItemWrapper(mediaItem, track.audioAsset, null)
            }

            // just(Unit).flatMap defers the license lookup until subscription. The license is only
            // loaded for DRM assets, and Optional carries the no-license case down the chain.
            AudioFormat.DASH -> Single
                .just(Unit)
                .flatMap {
                    if (track.audioAsset.hasDrm) {
                        offlineLicenseStore
                            .localLicense(URL(download.request.uri.toString()), track.guid, track.audioAsset)
                            .map { Optional(it) }
                    } else {
                        Single.just(Optional(null))
                    }
                }
                .map { (localLicense) ->
                    val mediaItem = download.request.toMediaItem()
                        .buildUpon()
                        .addAudioAssetAndDrmIfRequired(track = track, format = localLicense?.format, localLicense = localLicense)
                        .build()

                    MediaItemWrapper(mediaItem, track.audioAsset, localLicense)
                }
        }
    }

    private fun streamingMediaItem(track: Track): Single<MediaItemWrapper> {
        return when (track.audioAsset.audioFormat) {
            AudioFormat.MP3 -> Single.fromCallable {

                val mediaItem = MediaItem.Builder()
                    .setUri(track.audioAsset.url.toString())
                    .addAudioAssetAndDrmIfRequired(track)
                    .build()

                MediaItemWrapper(mediaItem, track.audioAsset, null)
            }

            // observeOn moves manifest parsing back onto backgroundExecutor after playbackUrlFetch
            // emits. formatFromManifest is given the data source factory to read the manifest.
            AudioFormat.DASH -> playbackUrlFetch
                .playbackUrl(track.audioAsset.url, track.audioAsset.hasDrm)
                .observeOn(Schedulers.from(backgroundExecutor))
                .map { manifestUrl ->

                    val format = formatFromManifest(dataSourceFactory, manifestUrl)

                    val mediaItem = MediaItem.Builder()
                        .setUri(manifestUrl.toString())
                        .addAudioAssetAndDrmIfRequired(track = track, format = format)
                        .build()

                    // Streaming items never carry a local license.
                    MediaItemWrapper(mediaItem, track.audioAsset, null)
                }
        }
    }

}

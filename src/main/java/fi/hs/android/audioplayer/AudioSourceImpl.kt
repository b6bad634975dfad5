/*
 * Builds playlists of progressive ExoPlayer media sources and hands them to the player. Callers
 * chain add calls, and each call appends one source to the main list: an OkHttp-backed URI, a
 * plain HTTP URL string or a raw resource. addOnNonFatalError fills a second list instead. On
 * play, each list is joined into a ConcatenatingMediaSource, and both go to AudioPlayerImpl
 * together with the optional start callback. Nothing here clears the lists, so a later play call
 * sends everything added so far again.
 */
package fi.hs.android.audioplayer

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource

import fi.hs.android.common.api.audio.AudioSource
import fi.hs.android.common.network.getDefaultUserAgent

import okhttp3.OkHttpClient

@Suppress("TooManyFunctions")
internal class AudioSourceImpl internal constructor(
    private val audioPlayer: AudioPlayerImpl,
) : AudioSource {

    /**
     * This is read only when play runs, so it must be set before play to reach the player.
     */
    var onAudioSourcePlayStarted: ((resId: Int) -> Unit)? = null

    private val mediaSources = mutableListOf<ProgressiveMediaSource>()
    private val nonFatalErrorMediaSources = mutableListOf<MediaSource>()

    override fun add(context: Context, okHttpClient: OkHttpClient, uri: Uri): AudioSource =
        apply { mediaSources.add(createOkHttpSource(okHttpClient, uri)) }

    override fun add(context: Context, id: Int): AudioSource =
        apply { mediaSources.add(createRawSource(context, id)) }

    /**
     * The string goes through Uri.parse, and this path uses the default HTTP stack with the app
     * user agent rather than a caller-supplied OkHttp client.
     */
    override fun add(context: Context, uri: String): AudioSource =
        apply { mediaSources.add(createUrlSource(context, Uri.parse(uri))) }

    override fun addOnNonFatalError(context: Context, id: Int): AudioSource =
        apply { nonFatalErrorMediaSources.add(createRawSource(context, id)) }

    override fun play() {
        audioPlayer.play(
            mediaSource = mediaSources.concat(),
            nonFatalErrorMediaSource = nonFatalErrorMediaSources.concat(),
            onAudioSourcePlayStarted = onAudioSourcePlayStarted
        )
    }

    private fun createUrlSource(context: Context, uri: Uri): ProgressiveMediaSource =
        ProgressiveMediaSource.Factory(
            DefaultHttpDataSource.Factory()
                .setUserAgent(context.getDefaultUserAgent()),
            DefaultExtractorsFactory(),
        ).createMediaSource(
            MediaItem.Builder().setUri(uri).build(),
        )

    private fun createOkHttpSource(
        okHttpClient: OkHttpClient,
        uri: Uri,
    ): ProgressiveMediaSource =
        ProgressiveMediaSource.Factory(
            OkHttpDataSource.Factory(okHttpClient),
        ).createMediaSource(
            MediaItem.Builder().setUri(uri).build()
        )

    private fun createRawSource(context: Context, resId: Int): ProgressiveMediaSource {
        val uri = RawResourceDataSource.buildRawResourceUri(resId)
        val dataSource = RawResourceDataSource(context)

        // The data source is opened here, at build time. The factory lambda below returns this
        // same instance on every call, so all reads of this source share one already opened data
        // source.
        dataSource.open(DataSpec(uri))

        return ProgressiveMediaSource.Factory(
            { dataSource },
            Mp3Extractor.FACTORY,
        ).createMediaSource(
            MediaItem.Builder()
                .setUri(uri)
                .setTag(resId)
                .build(),
        )
    }

    /**
     * Spreads the list into the vararg constructor, so an empty list yields an empty
     * concatenation.
     */
    private fun List<MediaSource>.concat() = ConcatenatingMediaSource(*toTypedArray())
}

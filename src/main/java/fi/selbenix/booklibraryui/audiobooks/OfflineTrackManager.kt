/*
 * Downloads audiobook tracks for offline use and reports their state as events. Each track's URL
 * is resolved, a DRM license is fetched where needed, and the track is queued in the download
 * manager under its guid. Pending subscriptions are kept per batch id for cancelDownload, and each
 * subscription removes itself when it ends.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.net.Uri
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import fi.selbenix.booklibraryui.feed.AudioFormat
import fi.selbenix.common.Guid
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Scheduler
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.Disposable
import fi.selbenix.rxjava.schedulers.Schedulers
import fi.selbenix.rxjava.subjects.PublishSubject

internal const val DOWNLOAD_PROGRESS_INTERVAL = 500L

class OfflineTrackManager(
	private val downloadManager: DownloadManager,
	private val playbackUrlFetch: PlaybackUrlFetch,
	private val offlineLicenseStore: OfflineLicenseStore,
	scheduler: Scheduler,
) {
	private val offlineTrackEventsPublisher = PublishSubject.create<OfflineTrackEvent>()
	val offlineTrackEvents: Observable<OfflineTrackEvent> =
		offlineTrackEventsPublisher.observeOn(scheduler)

	/**
	 * Maps a batch id to each track guid's pending subscription for that batch.
	 */
	private val downloadDisposables = mutableMapOf<String, MutableMap<Guid, Disposable>>()

	init {
		downloadManager.addListener(DownloadListener(offlineTrackEventsPublisher, scheduler))
	}

	fun download(
		id: String,
		tracks: List<Track>,
		token: String?,
	) {
		if (tracks.isEmpty()) {
			return
		}

		tracks.forEach {
			offlineTrackEventsPublisher.onNext(
				OfflineTrackEvent.Queued(
					trackGuid = it.guid,
				),
			)
		}

		// Licenses are downloaded only once per distinct audio key
		val tracksWithUniqueKeys = tracks.distinctBy { it.audioAsset.audioKeyId }.associateBy { it.guid }

		val disposables =
			tracks.map { track ->
				val singleUrls =
					when (track.audioAsset.audioFormat) {
						// DASH assets need their playback URL fetched with the token first, and
						// only the first returned URL is used below.
						AudioFormat.DASH -> {
							playbackUrlFetch.playbackUrls(
								listOf(track.audioAsset.url),
								token,
							)
						}
						AudioFormat.MP3 -> {
							Single.just(
								listOf(track.audioAsset.url),
							)
						}
					}

				// One failing track marks every track in the batch as failed; a success adds a
				// download keyed by the track guid and resumes the manager.
				val disposable =
					singleUrls
						.flatMap { urls ->
							val url = urls[0]
							// For tracks A, B, C with keys k1, k1, k2, only A and C are in
							// tracksWithUniqueKeys, so B skips the license fetch.
							if (track.audioAsset.hasDrm && tracksWithUniqueKeys.containsKey(track.guid)) {
								offlineLicenseStore
									.downloadLicense(
										track.audioAsset,
										track.guid,
										url,
										token,
									).map {
										url
									}
							} else {
								Single.just(url)
							}
						}.doFinally {
							// Runs on success, error or dispose, so the batch entry shrinks as
							// each track finishes and is dropped once empty.
							downloadDisposables[id]?.remove(track.guid)
							checkDisposables(id)
						}.subscribeBy(
							onError =
								{
									tracks.forEach { failedTrack ->
										offlineTrackEventsPublisher.onNext(
											OfflineTrackEvent.DownloadFailed(
												trackGuid = failedTrack.guid,
												error = it,
											),
										)
									}
								},
							onSuccess =
								{ url ->
									val downloadRequest =
										DownloadRequest.Builder(track.guid.toString(), Uri.parse(url.toString())).build()

									downloadManager.addDownload(downloadRequest)
									downloadManager.resumeDownloads()
								},
						)

				track.guid to disposable
			}

		downloadDisposables[id] = disposables.toMap().toMutableMap()
	}

	fun cancelDownload(id: String) {
		// map copies the values into a list first, so removals made by doFinally during dispose do
		// not disturb this loop.
		downloadDisposables[id]?.map { it.value }?.forEach { it.dispose() }
		checkDisposables(id)
	}

	fun delete(tracks: List<Track>) {
		tracks.forEach {
			downloadManager.removeDownload(it.guid.toString())
			offlineLicenseStore.removeLicense(it)
			offlineTrackEventsPublisher.onNext(OfflineTrackEvent.Deleted(trackGuid = it.guid))
		}
	}

	fun forceRenewLicenses(tracks: Collection<Track>): Single<Unit> =
		Single
			.fromCallable {
				// Runs on the io scheduler and keeps only tracks with a stored download, each
				// paired with it, before renewal continues on the UI scheduler.
				tracks.mapNotNull { track ->
					val download = downloadManager.downloadIndex.getDownload(track.guid.toString())
					if (download != null) {
						track to download
					} else {
						null
					}
				}
			}.subscribeOn(Schedulers.io())
			.observeOn(UiScheduler.scheduler)
			.flatMap {
				offlineLicenseStore.forceRenewLicenses(it)
			}

	private fun checkDisposables(id: String) {
		if (downloadDisposables[id]?.isEmpty() == true) {
			downloadDisposables.remove(id)
		}
	}
}

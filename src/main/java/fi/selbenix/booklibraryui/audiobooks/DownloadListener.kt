/*
 * Turns media3 DownloadManager callbacks into OfflineTrackEvent values on a shared PublishSubject,
 * keyed by the track Guid parsed from each download request id. In the downloading state it
 * publishes progress once, then again every 500 ms on the given scheduler. Stopped, failed,
 * completed, removing and restarting states, and removal, dispose that timer.
 * downloadStateSubscriptions holds at most one timer per track, paired with the Download snapshot
 * the timer reports from.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.annotation.OptIn
import androidx.annotation.VisibleForTesting
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Scheduler
import fi.selbenix.rxjava.disposables.Disposable
import fi.selbenix.rxjava.subjects.PublishSubject
import java.util.concurrent.TimeUnit

@VisibleForTesting
@OptIn(UnstableApi::class)
class DownloadListener(
    private val offlineTrackEventsPublisher: PublishSubject<OfflineTrackEvent>,
    private val scheduler: Scheduler,
) : DownloadManager.Listener {
    /**
     * Pairs each running progress timer with the Download object it reads its byte counts from.
     */
    private val downloadStateSubscriptions = mutableMapOf<Guid, Pair<Download, Disposable>>()

    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
        // Requests whose id does not parse as a Guid produce no events.
        val trackGuid = Guid.newGuid(download.request.id) ?: return
        Log.verbose { "id: $trackGuid, state: ${download.state}, bytes downloaded: ${download.bytesDownloaded}" }

        when (download.state) {
            Download.STATE_DOWNLOADING -> startProgressUpdates(trackGuid, download)
            Download.STATE_STOPPED -> stopProgressUpdates(trackGuid)
            Download.STATE_QUEUED -> {
                offlineTrackEventsPublisher.onNext(OfflineTrackEvent.Queued(trackGuid))
            }
            Download.STATE_FAILED -> {
                stopProgressUpdates(trackGuid)
                // A failure without an exception still produces a DownloadFailed event, carrying a
                // generic exception.
                val exception = finalException ?: Exception("Failed with no exception")
                Log.error { "Failed: $exception" }

                offlineTrackEventsPublisher.onNext(
                    OfflineTrackEvent.DownloadFailed(
                        trackGuid = trackGuid,
                        error = exception,
                    ),
                )
            }
            Download.STATE_COMPLETED -> {
                stopProgressUpdates(trackGuid)
                offlineTrackEventsPublisher.onNext(OfflineTrackEvent.Downloaded(trackGuid))
            }
            // These states stop the timer but publish no event.
            Download.STATE_REMOVING, Download.STATE_RESTARTING -> {
                stopProgressUpdates(trackGuid)
            }
        }
    }

    private fun publishDownloadProgress(trackGuid: Guid, download: Download) {
        offlineTrackEventsPublisher.onNext(
            OfflineTrackEvent.Progress(
                trackGuid = trackGuid,
                downloadedBytes = download.bytesDownloaded,
                contentLength = download.contentLength,
            ),
        )
    }

    private fun startProgressUpdates(trackGuid: Guid, download: Download) {
        publishDownloadProgress(trackGuid, download)

        val current = downloadStateSubscriptions[trackGuid]

        // The timer only reads the snapshot it captured, so when the stored snapshot differs from
        // the new one the old timer is disposed and a new one starts on the new object. When they
        // are equal, the running timer is kept.
        if (current?.first != download) {
            current?.second?.dispose()

            downloadStateSubscriptions[trackGuid] = Pair(
                download,
                Observable
                    .interval(500, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe { publishDownloadProgress(trackGuid, download) },
            )
        }
    }

    private fun stopProgressUpdates(trackGuid: Guid) {
        // Does nothing when the track has no timer registered.
        downloadStateSubscriptions.remove(trackGuid)?.second?.dispose()
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        val trackGuid = Guid.newGuid(download.request.id) ?: return
        Log.debug { "Download removed: $trackGuid" }
        stopProgressUpdates(trackGuid)
        // Removal is reported as Deleted regardless of the state the download was in.
        offlineTrackEventsPublisher.onNext(OfflineTrackEvent.Deleted(trackGuid))
    }
}

/*
 * Keeps an in-memory download state for each track guid and announces every change. loadStates
 * seeds Downloaded entries from the media3 DownloadIndex, and the subscription made at
 * construction maps each OfflineTrackEvent to a TrackState. state reads the map and falls back to
 * None, while stateChanged emits the guid after each event-driven update.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadIndex
import fi.selbenix.common.Assertions
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.rx.ignoreDisposable
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.subjects.PublishSubject

class TrackStates internal constructor(
    private val downloadIndex: DownloadIndex,
    private val offlineTrackEventsObservable: Observable<OfflineTrackEvent>
) {
    /**
     * Once the first loadStates call sets this, every later call returns immediately.
     */
    private var isLoadingStates = false
    private val trackStates = mutableMapOf<Guid, TrackState>()
    private val stateChangedSubject = PublishSubject.create<Guid>()

    val stateChanged: Observable<Guid> = stateChangedSubject

    init {
        // Each event replaces the stored state through setState, and the disposable is discarded,
        // so this subscription has no unsubscribe.
        offlineTrackEventsObservable.subscribeBy(onNext = { event ->
            when (event) {
                is OfflineTrackEvent.Queued -> setState(event.trackGuid, TrackState.Queued)

                is OfflineTrackEvent.Progress -> setState(
                    event.trackGuid,
                    TrackState.Downloading(event.downloadedBytes, event.contentLength)
                )

                is OfflineTrackEvent.Downloaded -> setState(
                    event.trackGuid,
                    TrackState.Downloaded
                )

                is OfflineTrackEvent.DownloadFailed -> setState(
                    event.trackGuid,
                    TrackState.Failed(event.error)
                )

                is OfflineTrackEvent.Deleted -> setState(event.trackGuid, TrackState.None)
            }
        }).ignoreDisposable()
    }

    fun loadStates(trackGuids: List<Guid>) {
        Assertions.assertNotMainThread()
        Log.debug { "Loading on-disk states for ${trackGuids.size} tracks" }

        if (isLoadingStates) {
            return
        }

        isLoadingStates = true

        // Only completed downloads are recorded, and without a stateChanged emission; other index
        // states leave the entry as it was.
        trackGuids.forEach { guid ->
            val download = downloadIndex.getDownload(guid.toString())
            if (download?.state == Download.STATE_COMPLETED) {
                trackStates[guid] = TrackState.Downloaded
            }
        }
    }

    fun state(trackGuid: Guid): TrackState {
        // A guid seen neither by loadStates nor by any event reads as None.
        return trackStates[trackGuid] ?: TrackState.None
    }

    private fun setState(trackGuid: Guid, newState: TrackState) {
        // The map is updated before emitting, so a subscriber that calls state(guid) sees the new
        // value.
        trackStates[trackGuid] = newState
        stateChangedSubject.onNext(trackGuid)
    }
}

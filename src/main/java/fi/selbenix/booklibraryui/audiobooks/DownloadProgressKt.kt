@file:JvmName("DownloadProgressKt")

package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Mutable
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.disposables.Disposable
import fi.selbenix.rxjava.subjects.BehaviorSubject

/**
 * Shared by every progress stream. A subscription is removed, and so disposed, once its stream
 * completes or fails.
 */
private val disposeBag by lazy { CompositeDisposable() }

/**
 * Emits the current snapshot at once. An empty track list completes immediately. Change events for
 * guids outside tracks are ignored.
 */
fun progress(trackStore: TrackStore, tracks: List<Guid>): CurrentValueObservable<DownloadProgress> {
    fun states(tracks: List<Guid>, trackStore: TrackStore): Map<Guid, TrackState> =
            tracks.associateWith { guid -> trackStore.state(guid) }

    val progressStates = states(tracks, trackStore)

    val initialProgress = initialProgress(trackStore, progressStates)
    // BehaviorSubject so late subscribers still receive the latest state.
    val progressSubject = BehaviorSubject.createDefault(initialProgress)
    val result = CurrentValueObservable(progressSubject)

    // Terminal starting states end the stream without ever subscribing to store changes.
    when (initialProgress) {
        is DownloadProgress.AllTracksDownloaded -> {
            progressSubject.onComplete()
            return result
        }
        is DownloadProgress.DownloadFailed -> {
            progressSubject.onError(initialProgress.error)
            return result
        }
        else -> Unit
    }

    // Kept so a Downloading -> Downloaded transition can be detected below.
    var previousStates = progressStates

    // Holder lets the callback remove its own subscription, which exists only after subscribe
    // returns.
    val disposableReference = Mutable<Disposable?>(null)
    val disposable = trackStore.trackStateChanged.filter { guid ->
            tracks.contains(guid)
        } .let { trackStateChanges ->
            trackStateChanges.subscribe { guid ->
                val progressStates = states(tracks, trackStore)
                // The whole snapshot is re-read on every change, so totals always cover all
                // tracks.
                val trackState = progressStates[guid]
                val previousTrackState = previousStates[guid]

                when (trackState) {
                    is TrackState.None,
                    is TrackState.Queued -> {
                        // noop, we're already in progress
                    }
                    is TrackState.Downloading -> {
                        val progress = totalProgress(trackStore, progressStates)
                        progressSubject.onNext(progress)
                    }
                    is TrackState.Downloaded -> {
                        // If we have previous state, we can check if it changed
                        // from downloading -> downloaded and emit listener for the change
                        if (previousTrackState is TrackState.Downloading) {
                            // Skipped if the store no longer has the track.
                            val track = trackStore.track(guid)
                            if (track != null) {
                                progressSubject.onNext(DownloadProgress.TrackDownloaded(track))
                            }
                        }

                        // Are all tracks now downloaded?
                        val allDownloaded = progressStates.values.all { it is TrackState.Downloaded }
                        if (allDownloaded) {
                            // Emitted before onComplete so it is the last value subscribers see.
                            progressSubject.onNext(DownloadProgress.AllTracksDownloaded)
                            progressSubject.onComplete()
                            disposableReference.value?.let(disposeBag::remove)
                        }
                    }
                    is TrackState.Failed -> {
                        // Any single failed track fails the whole stream.
                        progressSubject.onError(trackState.error)
                        disposableReference.value?.let(disposeBag::remove)
                    }
                    null -> {
                        Log.warn { "No state for guid: $guid" }
                    }
                }

                // Refresh the previous state and continue
                previousStates = progressStates
            }
        }
        .also { disposableReference.value = it }

    disposeBag.add(disposable)
    return result
}

/**
 * Used when subscribing. The tracks might already be in some state such as downloaded or failed.
 * Fast track this information at the beginning of observing.
 */
private fun initialProgress(
        trackStore: TrackStore,
        progressStates: Map<Guid, TrackState>,
): DownloadProgress {
    // No tracks counts as all downloaded.
    if (progressStates.isEmpty()) {
        return DownloadProgress.AllTracksDownloaded
    }
    if (progressStates.values.all { it is TrackState.Downloaded }) {
        return DownloadProgress.AllTracksDownloaded
    }
    // Checked before Downloading, so one failure outranks progress on the others.
    progressStates.values.filterIsInstance<TrackState.Failed>().firstOrNull()?.let {
        return DownloadProgress.DownloadFailed(it.error)
    }
    if (progressStates.values.any { it is TrackState.Downloading }) {
        return totalProgress(trackStore, progressStates)
    }
    return DownloadProgress.Waiting
}

/**
 * Calculates total load progress in bytes, at the current moment. Counts all tracks only into
 * expected bytes (to make this simpler, we just trust the [Track.byteLength] to be constant,
 * regardless of content length header value).
 */
private fun totalProgress(trackStore: TrackStore, progressStates: Map<Guid, TrackState>): DownloadProgress.Progress {
    var totalDownloaded = 0L
    var totalExpected = 0L

    // Example: A Downloaded with byteLength 100; B Downloading 30 bytes with no byteLength and
    // contentLength 60; C Queued with byteLength 50. The result is 130 downloaded and 210
    // expected.
    progressStates.forEach { (guid, trackState) ->
        var expected = trackStore.track(guid)?.byteLength ?: 0L

        if (trackState is TrackState.Downloaded) {
            totalDownloaded += expected // report downloaded track as totally downloaded
        } else if (trackState is TrackState.Downloading) {
            totalDownloaded += trackState.downloadedBytes
            // contentLength is used only while downloading. A track with no byteLength in any
            // other state adds 0 to the expected total.
            if (expected <= 0) {
                expected = trackState.contentLength
            }
        }

        totalExpected += expected
    }

    return DownloadProgress.Progress(totalDownloaded, totalExpected)
}

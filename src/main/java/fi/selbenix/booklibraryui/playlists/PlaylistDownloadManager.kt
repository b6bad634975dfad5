/*
 * Turns a playlist's audiobook events into coarse download events and starts downloads through the
 * playlist store. Construction subscribes to the store's event stream, and dispose releases that
 * subscription. Disk, presentation and loading changes become DownloadStateChanged, a loading
 * failure becomes DownloadError, and other events are dropped.
 */
package fi.selbenix.booklibraryui.playlists

import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.audiobooks.Audiobook
import fi.selbenix.common.Guid
import fi.selbenix.common.extensions.token
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.Disposable
import fi.selbenix.rxjava.subjects.PublishSubject

class PlaylistDownloadManager(
    private val playlistStore: PlaylistStore,
    private val playlistId: Guid
) {

    private val eventPublisher = PublishSubject.create<Event>()
    private val tokenProvider: TokenProvider = Provider.tokenProvider
    /**
     * This is a PublishSubject, so subscribers only receive events emitted after they subscribe.
     */
    val events: Observable<Event> = eventPublisher
    private var eventDisposable: Disposable? = null

    init {
        // If the store returns no stream for this playlist, nothing is subscribed and events never
        // emits.
        eventDisposable = playlistStore.audiobookEvents(playlistId)?.subscribeBy {
            handleEvent(it)
        }
    }

    private fun handleEvent(event: Audiobook.Event) {
        when (event) {
            is Audiobook.Event.DiskStateChanged,
            is Audiobook.Event.PresentationStateChanged,
            is Audiobook.Event.LoadingStateChanged,
            is Audiobook.Event.LoadingSucceeded,
            is Audiobook.Event.LoadingStopped -> {
                eventPublisher.onNext(Event.DownloadStateChanged)
            }

            is Audiobook.Event.LoadingFailed -> {
                eventPublisher.onNext(Event.DownloadError)
            }

            else -> {}
        }
    }

    fun dispose() {
        eventDisposable?.dispose()
    }

    /**
     * Obtains a token first, then passes its value to the store's download call, which determines
     * the result.
     */
    fun toggleDownload(): Single<DownloadStartResult> =
        tokenProvider.token(
            TokenProvider.RequestReason.NoToken(playlistId.uuid),
            TokenProvider.TokenRequestTrigger.PLAYLISTS
        ).map { token ->
            playlistStore.download(playlistId, token.value)
        }

    fun getDownloadState(): PlaylistDownloadState? {
        return playlistStore.downloadState(playlistId)
    }

    sealed class Event {
        object DownloadStateChanged : Event()
        object DownloadError : Event()
    }
}

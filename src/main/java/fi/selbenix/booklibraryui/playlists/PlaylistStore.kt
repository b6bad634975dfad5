/*
 * Keeps an in-memory map of playlists keyed by Guid, filled first from disk by load() and then
 * from the server by refresh(). Create, edit and delete each run the same chain: the network call,
 * then the audiobooks gateway, then disk, then the in-memory map, and finally an emission on
 * didUpdate. Each of these chains, like refresh(), starts from localPlaylistsLoaded, which load()
 * sets when its disk read ends. An edit rejected with HTTP 400 is retried once, after a forced
 * full refresh, using the refreshed revision.
 */
package fi.selbenix.booklibraryui.playlists

import android.content.Context
import fi.selbenix.booklibraryui.TokenProviderDownload
import fi.selbenix.booklibraryui.audiobooks.Audiobook
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.onErrorIfNotDisposed
import fi.selbenix.common.rx.onSuccessIfNotDisposed
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.SingleEmitter
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.subjects.PublishSubject
import fi.selbenix.rxjava.subjects.SingleSubject
import java.net.URL

class PlaylistStore internal constructor(
        private val networking: PlaylistsNetworking,
        private val diskStore: PlaylistsDiskStore,
        private val audiobooksGateway: PlaylistsAudiobooksGateway) {

    /**
     * Exposes the subject only as an Observable, so outside code can listen but not emit. It
     * carries no payload, so listeners re-read through playlist() or allPlaylists().
     */
    val didUpdate: Observable<Unit>
        get() = didUpdateSubject

    /**
     * Replaced as a whole by load(), refresh() and clear(), and changed in place by create, edit
     * and delete.
     */
    private var playlists = mutableMapOf<Guid, PlaylistResponse>()

    private val didUpdateSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Every store operation and refresh() chains after this wrapper's single, which load() sets to
     * true in its doFinally.
     */
    private val localPlaylistsLoaded: ProviderSingleWrapper<Boolean> = ProviderSingleWrapper()

    /**
     * Holds the subscriptions of refresh, create, edit and delete, so that clear() can cancel
     * them.
     */
    private val disposeBag = CompositeDisposable()

    fun updatePrefixUrl(prefixUrl: URL) {
        networking.updatePrefixUrl(prefixUrl)
    }

    fun load() {
        // The verification result is mapped back to the map read from disk, so only that map
        // reaches the subscriber.
        val read = this.diskStore.read().flatMap<Map<Guid, PlaylistResponse>> { playlistResponses ->
            this.audiobooksGateway.verifyLocalPlaylists(playlistResponses).map { playlistResponses }
        }.doFinally {
            // doFinally runs on success and on error, so the gate opens even when the disk read
            // fails.
            this.localPlaylistsLoaded.set(true)
        }

        // On error the failure is only logged and the map keeps its earlier contents. This
        // subscription is not added to disposeBag, so clear() does not cancel it.
        read.subscribeBy({ Log.warn(it) }, { playlistResponses -> this.playlists = playlistResponses.toMutableMap() })
    }

    fun playlist(guid: Guid): PlaylistResponse? {
        return playlists[guid]
    }

    fun allPlaylists(): List<PlaylistResponse> {
        // Returns a copy, so later changes to the map do not show up in the returned list.
        return playlists.values.toList()
    }

    fun refresh(forceFullRefresh: Boolean = false): Single<Unit> {
        // The chain below is subscribed right away and its result is pushed into this subject, so
        // the refresh runs even if the caller never subscribes.
        val subject = SingleSubject.create<Unit>()

        val single =
                this.localPlaylistsLoaded
                .single
                .flatMap { this.networking.allPlaylists(forceFullRefresh) }
                .flatMap { optionalPlaylistResponseList ->
                    val playlistResponseList = optionalPlaylistResponseList.value
                    // When the response carries no list, verification is skipped and the empty
                    // optional is passed on unchanged.
                    return@flatMap(
                            playlistResponseList?.let {
                                this.audiobooksGateway
                                .verifyPlaylists(it.playlists, this.playlists.values.toList())
                                .map { optionalPlaylistResponseList }
                            } ?: Single.just(optionalPlaylistResponseList)
                            )
                }
                .flatMap { optionalPlaylistResponseList ->
                    val responseList = optionalPlaylistResponseList.value

                    // Without a new list the current in-memory map stands in for the response. Its
                    // key set then equals the map's own keys, so the next step finds nothing to
                    // delete.
                    return@flatMap(
                            responseList?.let { responseList1 ->
                                this.diskStore.save(responseList1)
                            } ?: Single.just(this.playlists)
                            )
                }
                .flatMap { jsonResponses ->
                    val jsonResponsesKeys = jsonResponses.keys
                    val playlistResponseKeys = this.playlists.keys

                    // Example: in memory {A, B, C} and response {A, C} give keysToRemove {B}, so
                    // only B is deleted from disk.
                    val keysToRemove: Set<Guid> = playlistResponseKeys.minus(jsonResponsesKeys)

                    return@flatMap (
                            if (keysToRemove.isNotEmpty()) {
                                val singles = keysToRemove.map { diskStore.delete(it) }
                                // zip waits for every delete. If any one fails, the whole refresh
                                // errors and the in-memory map is left unchanged.
                                Single.zip(singles) { jsonResponses }
                            } else {
                                Single.just(jsonResponses)
                            }
                            )
                }

        disposeBag.add(
                single.subscribeBy<Map<Guid, PlaylistResponse>>(
                        {
                            // On failure neither the map nor didUpdate is touched; the error only
                            // reaches the returned subject.
                            Log.error(it)
                            subject.onError(it)
                        },
                        { playlistResponses ->
                            this.playlists = playlistResponses.toMutableMap()

                            // Emitted after the map is replaced, so listeners that read the store
                            // see the new data.
                            this.didUpdateSubject.onNext(Unit)

                            subject.onSuccess(Unit)
                        })
                )

        return subject
    }

    fun createPlaylist(edit: PlaylistEdit): Single<PlaylistResponse> {
        // Nothing runs until the returned Single is subscribed, and each subscription runs the
        // chain again. The helper calls drop the result if the caller has already disposed.
        return Single.create<PlaylistResponse> { emitter: SingleEmitter<PlaylistResponse> ->
            val single =
                    this.localPlaylistsLoaded
                    .single
                    .flatMap { this.networking.createPlaylist(edit) }
                    .flatMap { playlistResponse ->
                        this.audiobooksGateway
                                .createPlaylist(playlistResponse)
                                .map { playlistResponse }
                    }
                    .flatMap { this.diskStore.save(it) }
                    .map { playlistResponse ->
                        this.playlists[playlistResponse.guid] = playlistResponse

                        // The map changes only after the network, the gateway and disk have all
                        // succeeded, so a failure anywhere leaves it as it was.
                        this.didUpdateSubject.onNext(Unit)

                        return@map playlistResponse
                    }

            this.disposeBag.add(
                    single.subscribeBy(
                            { emitter.onErrorIfNotDisposed(it) },
                            { emitter.onSuccessIfNotDisposed(it) })
                    )
        }
    }

    /**
     * Goes through editPlaylistWithRetry, so a 400 from the server can lead to a refresh and a
     * second attempt, or to a re-create.
     */
    fun editPlaylist(playlistId: Guid, edit: PlaylistEdit): Single<PlaylistResponse> {
        return Single.create<PlaylistResponse> { emitter: SingleEmitter<PlaylistResponse> ->
            val single =
                    this.localPlaylistsLoaded
                    .single
                    .flatMap { this.editPlaylistWithRetry(playlistId, edit) }
                    .flatMap { playlistResponse ->
                        this.audiobooksGateway
                                .editPlaylist(playlistResponse)
                                .map { playlistResponse }
                    }
                    .flatMap { this.diskStore.save(it) }
                    .map { playlistResponse ->
                        this.playlists[playlistResponse.guid] = playlistResponse

                        this.didUpdateSubject.onNext(Unit)

                        return@map playlistResponse
                    }

            this.disposeBag.add(
                    single.subscribeBy(
                            { emitter.onErrorIfNotDisposed(it) },
                            { emitter.onSuccessIfNotDisposed(it) })
                    )
        }
    }

    fun deletePlaylist(playlistId: Guid): Single<Unit> {
        // The steps run in order: server, gateway, disk, then the map. If an earlier step fails,
        // the playlist stays in memory and no update is emitted.
        return Single.create<Unit> { emitter: SingleEmitter<Unit> ->
            val single =
                    this.localPlaylistsLoaded
                    .single
                    .flatMap { this.networking.deletePlaylist(playlistId) }
                    .flatMap { this.audiobooksGateway.deletePlaylist(playlistId) }
                    .flatMap { this.diskStore.delete(playlistId) }
                    .map { this.playlists.remove(playlistId) }
                    .map { this.didUpdateSubject.onNext(Unit) }

            this.disposeBag.add(
                    single.subscribeBy(
                            { emitter.onErrorIfNotDisposed(it) },
                            { emitter.onSuccessIfNotDisposed(it) })
                    )
        }
    }

    fun clear() {
        // The keys are copied before the map is replaced on the next lines. This subscription is
        // not in disposeBag, so the clear below does not cancel it.
        this.audiobooksGateway.deletePlaylists(this.playlists.keys.toList()).subscribeBy(
                onSuccess = { Log.debug { "Playlist audiobooks deleted" } })

        this.playlists = mutableMapOf()
        // Cancels any pending refresh, create, edit or delete, so none of them can write into the
        // map that was just emptied.
        this.disposeBag.clear()
        this.diskStore.clear()
        // Clears the etag so the next refresh is not based on state from before the clear.
        this.networking.clearEtag()
        this.didUpdateSubject.onNext(Unit)
    }

/*
----------------------------------------------------------------------------------------------------------------------
---- Wrappers over playlist audiobook gateway
----------------------------------------------------------------------------------------------------------------------
*/

    fun openPlaylist(context: Context,
                     playlistId: Guid,
                     playIfNotPlaying: Boolean,
                     position: Position? = null): Single<PlaylistOpeningPolicy> {
        // A playlist missing from the map gives OpeningFailure without calling the gateway.
        return this.playlist(playlistId)?.let { playlistResponse ->
            this.audiobooksGateway.openPlaylist(context, playlistResponse, playIfNotPlaying, position)
        } ?: Single.just(PlaylistOpeningPolicy.OpeningFailure)
    }

    /**
     * This wrapper and the three after it pass the call straight to the gateway without checking
     * the in-memory map.
     */
    fun existingPlayer(playlistId: Guid): AudiobookPlayer? {
        return this.audiobooksGateway.existingPlayer(playlistId)
    }

    fun downloadState(playlistId: Guid): PlaylistDownloadState? {
        return this.audiobooksGateway.downloadState(playlistId)
    }

    fun audiobookEvents(playlistId: Guid): Observable<Audiobook.Event>? {
        return this.audiobooksGateway.audiobookEvents(playlistId)
    }

    fun download(playlistId: Guid, token: String?): DownloadStartResult {
        return this.audiobooksGateway.download(playlistId, token)
    }

/*
----------------------------------------------------------------------------------------------------------------------
---- Edit operation
----------------------------------------------------------------------------------------------------------------------
*/

    private fun editPlaylistWithRetry(playlistId: Guid,
                                      edit: PlaylistEdit,
                                      allowRetry: Boolean = true): Single<PlaylistResponse> {
        // The network subscription inside is not added to disposeBag.
        return Single.create<PlaylistResponse> { emitter: SingleEmitter<PlaylistResponse> ->
            val single =this.networking.editPlaylist(playlistId, edit)

            single.subscribeBy(
                    { error: Throwable ->
                        val unknownException = error as? TokenProviderDownload.UnknownException
                        // Only UnknownException carries a status code; every other error gives
                        // null here and is passed on without a retry.
                        val responseCode = unknownException?.httpStatusCode
                        // The retry call passes allowRetry = false, so there is at most one retry:
                        // a 400 leads to refresh(true), then one more edit, and any error from
                        // that edit goes straight to the caller.
                        if (allowRetry && responseCode == 400) {
                            // This presumably means that the revision of the playlist was
                            // bad, so we reload the data from the server, then add the
                            // changes in the edit.

                            this.refresh(true).subscribeBy(
                                    { emitter.onErrorIfNotDisposed(it) },
                                    {
                                        // Read after refresh(true) has replaced the map, so this
                                        // is the server's latest version of the playlist.
                                        val playlistResponse = this.playlists[playlistId]

                                        if (playlistResponse == null) {
                                            // Weird case, we can only assume that the
                                            // playlist was deleted remotely.
                                            this.createPlaylist(edit).subscribeBy(
                                                    { emitter.onErrorIfNotDisposed(it) },
                                                    { emitter.onSuccessIfNotDisposed(it) })
                                        } else {
                                            // Most reasonable entry scenario, we have a new
                                            // revision to work with
                                            val editWithRevision = edit.copy(
                                                    previousRevision = playlistResponse.revision)

                                            // Attempt to edit the playlist with the new revision, note we do not permit attempting again
                                            this.editPlaylistWithRetry(playlistId, editWithRevision, false).subscribeBy(
                                                    { emitter.onErrorIfNotDisposed(it) },
                                                    { emitter.onSuccessIfNotDisposed(it) })
                                        }

                                    }
                            )
                        } else {
                            // Errors other than a first 400 are passed on unchanged, including a
                            // 400 on the retry.
                            emitter.onErrorIfNotDisposed(error)
                        }

                    },
                    { emitter.onSuccessIfNotDisposed(it) })
        }
    }
}

/*
 * Gives the rest of the app a small API over the position sync store. At construction it
 * subscribes to the event bridge and turns epub and audio position events into update commands.
 * The lifecycle and sync methods each send one command. The position queries read the store's
 * current state synchronously, and stateObservable streams each new state after a reduction.
 * onDestroy must be called to end the bridge subscriptions.
 */
package fi.selbenix.booklibraryui.position

import fi.selbenix.common.reducerstore.ReducerStore
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.disposables.CompositeDisposable
import java.net.URL
import java.util.UUID

class PositionSyncService internal constructor(
    private val eventBridge: PositionEventBridge,
    private val store: ReducerStore<PositionSyncState, PositionSyncCommand>,
    val updateUrl: (URL) -> Unit,
) {
    /**
     * Exposes only the new state from each store emission.
     */
    val stateObservable: Observable<PositionSyncState> =
        store.valueObservable.map { it.new }

    private val disposables = CompositeDisposable()

    init {
        // Events whose guid has no UUID are dropped without sending any command.
        eventBridge.epubObservable.subscribeBy { command ->
            command.guid.uuid?.let {
                // Converts the bridge's position marker into the epub position type that the
                // reducer stores.
                val position = EpubPosition.fromPositionMarker(command.position)
                store.send(UpdateWithEpubPosition(it, position))
            }
        }.disposeIn(disposables)
        eventBridge.audioObservable.subscribeBy { command ->
            command.guid.uuid?.let {
                val position = AudioPosition.fromPosition(command.position)
                store.send(UpdateWithAudioPosition(it, position))
            }
        }.disposeIn(disposables)
    }

    /**
     * Disposes the subscriptions before shutting down the bridge, so no event reaches the store
     * during teardown.
     */
    fun onDestroy() {
        disposables.dispose()
        eventBridge.onDestroy()
    }

    fun start() {
        // Starts loading local positions and registering the user; the rest of the setup follows
        // from the effects this produces.
        store.send(LoadLocalStateAndRegisterUser)
    }

    fun refresh() {
        store.send(ReadFromServer)
    }

    fun uploadPositions() {
        store.send(UploadPositions)
    }

    fun clearUserState() {
        store.send(ClearUserState)
    }

    fun latestAudioPositionOnOtherDevice(contentId: UUID) =
        store.currentValue.latestAudioPositionOnOtherDevice(contentId)

    fun latestAudioPositionOnThisDevice(contentId: UUID) =
        store.currentValue.latestAudioPositionOnThisDevice(contentId)

    /**
     * A position on this device wins, and the other device's position is used only when this
     * device has none.
     */
    fun latestAudioPositionOnAnyDevice(contentId: UUID) =
        latestAudioPositionOnThisDevice(contentId)
            ?: latestAudioPositionOnOtherDevice(contentId)

    fun latestReadingPositionOnOtherDevice(contentId: UUID) =
        store.currentValue.latestReadingPositionOnOtherDevice(contentId)

    fun latestReadingPositionOnThisDevice(contentId: UUID) =
        store.currentValue.latestReadingPositionOnThisDevice(contentId)

    /**
     * Reading positions use the same rule: this device first, then the other device.
     */
    fun latestReadingPositionOnAnyDevice(contentId: UUID) =
        latestReadingPositionOnThisDevice(contentId)
            ?: latestReadingPositionOnOtherDevice(contentId)
}

/*
 * Turns each position sync command into a new immutable state plus a list of effects that the
 * store runs, and does no I/O itself. The effects come from the local store, the networking layer
 * and the upload delay, and most network and save effects are moved onto the main executor before
 * their results return. Setup goes from a user key, to the stored device keys, to either
 * registering a device or reading from the server. Position changes collect in localPositions; the
 * hasScheduledUpload flag lets one delayed upload cover many changes, and ClearUploadList drops
 * the uploaded entries and records the upload time.
 */
package fi.selbenix.booklibraryui.position

import android.os.SystemClock
import fi.selbenix.common.Log
import fi.selbenix.common.reducerstore.Effect
import fi.selbenix.rxjava.Scheduler
import fi.selbenix.rxjava.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * Reduces position sync commands into a new state and the effects to run.
 */
internal class PositionSyncReducerContext(
    val clock: () -> Long = { SystemClock.uptimeMillis() },
    val delay: PositionSyncDelay,
    val localStore: PositionSyncLocalStore,
    mainExecutor: Executor,
    val networking: PositionSyncNetworking,
) {
    // Wraps the executor so that effect results reach the store on the main thread, one after
    // another.
    private val mainScheduler = Schedulers.from(mainExecutor)
    // Never changes the given state; the returned state is always a copy or the same instance, and
    // an empty effect list means nothing else happens.
    fun reduce(
        state: PositionSyncState,
        command: PositionSyncCommand,
    ): Pair<PositionSyncState, List<Effect<PositionSyncCommand>>> {
        return when (command) {
            LoadLocalStateAndRegisterUser -> {
                val loadLocal = localStore.loadContentPositions()
                val readKeys = networking.registerUser().receiveOn(mainScheduler)
                // The local load and the user registration are started together, and the incoming
                // state is returned unchanged.
                return Pair(state, listOf(loadLocal, readKeys))
            }

            is UpdateUser -> {
                // Saving the user key and then reading stored device keys lets
                // UpdateWithStoredKeys pick that user's device key.
                val newState = state.copy(userKey = command.userKey)
                val loadLocal = localStore.readStoredKeys()
                Pair(newState, listOf(loadLocal))
            }

            is UpdateWithStoredKeys -> {
                val newState = state.copy(deviceKeys = command.deviceKeys)
                // With no user key yet, the keys are only stored, because no registration or read
                // can be made without it.
                if (newState.userKey == null) {
                    Pair(newState, emptyList())
                } else if (newState.deviceKeys[newState.userKey] == null) {
                    val registerDevice =
                        networking.registerDevice(newState.userKey).receiveOn(mainScheduler)
                    Pair(newState, listOf(registerDevice))
                } else {
                    val read = networking.readFromServer(
                        newState.userKey,
                        newState.serverState?.etag,
                    ).receiveOn(mainScheduler)
                    Pair(newState, listOf(read))
                }
            }

            is UpdateDevice -> {
                val userKey = state.userKey
                if (userKey == null) {
                    // The user state may have been cleared while the device registration was
                    // running, so a late key is dropped.
                    Log.debug("Device key ${command.deviceKey} received but looks like we no longer have an user key")
                    return Pair(state, emptyList())
                }

                // A copy is made so that the map shared with the previous state is never changed.
                val newDeviceKeys = state.deviceKeys.toMutableMap()
                newDeviceKeys[userKey] = command.deviceKey

                val newState = state.copy(deviceKeys = newDeviceKeys)
                // The new device key is saved locally and the first server read starts at once,
                // both from the same command.
                val save = localStore.saveDeviceKey(userKey, command.deviceKey)
                    .receiveOn(mainScheduler)
                val read = networking.readFromServer(userKey, newState.serverState?.etag)
                    .receiveOn(mainScheduler)
                Pair(newState, listOf(save, read))
            }

            is ReadFromServer -> {
                if (state.userKey == null) {
                    Log.debug("Can't read network without userKey")
                    return Pair(state, emptyList())
                }
                // Passes the last known etag, or null when there is no server state yet.
                val read = networking.readFromServer(state.userKey, state.serverState?.etag)
                    .receiveOn(mainScheduler)
                Pair(state, listOf(read))
            }

            is UpdateWithServerState -> {
                // When no JSON arrives and a server state already exists, the state is kept as it
                // is; with no server state yet, command.serverState is stored even if it is null.
                val newState = if (command.serverStateJson == null && state.serverState != null) {
                    // No need to update
                    state
                } else {
                    state.copy(
                        serverState = command.serverState,
                    )
                }

                // Only received JSON is saved locally, so a response without JSON never overwrites
                // the saved positions.
                val effects = if (command.serverStateJson == null) {
                    emptyList()
                } else {
                    listOf(localStore.saveContentPositions(command.serverStateJson))
                }
                Pair(newState, effects)
            }

            is UpdateWithAudioPosition -> {
                // Changes only the audio part and keeps any epub position; a new content ID gets a
                // Position whose epub is null.
                val position = state.localPositions[command.contentId]
                    ?.copy(audio = command.audioPosition) ?: Position(
                    epub = null,
                    audio = command.audioPosition,
                )
                val newLocalState = state.localPositions.toMutableMap()
                newLocalState[command.contentId] = position

                val newState =
                    state.copy(localPositions = newLocalState, hasScheduledUpload = true)
                // Only the first change since the last upload schedules one, so three quick audio
                // updates produce a single scheduled upload and two calls with no effects.
                if (state.hasScheduledUpload) {
                    return Pair(newState, emptyList())
                }

                // previousUpload and the clock are passed so that the delay can time the upload
                // against the last one.
                val schedule = delay.scheduleUploadPositions(newState.previousUpload, clock)
                Pair(newState, listOf(schedule))
            }

            is UpdateWithEpubPosition -> {
                // Same batching as the audio branch, with the epub part changed and audio kept.
                val position = state.localPositions[command.contentId]
                    ?.copy(epub = command.epubPosition) ?: Position(
                    epub = command.epubPosition,
                    audio = null,
                )
                val newLocalState = state.localPositions.toMutableMap()
                newLocalState[command.contentId] = position

                val newState =
                    state.copy(localPositions = newLocalState, hasScheduledUpload = true)
                if (state.hasScheduledUpload) {
                    return Pair(newState, emptyList())
                }

                val schedule = delay.scheduleUploadPositions(newState.previousUpload, clock)
                Pair(newState, listOf(schedule))
            }

            UploadPositions -> {
                if (state.userKey == null) {
                    Log.debug("Not uploading without an user key")
                    return Pair(state, emptyList())
                }
                if (state.currentDeviceKey == null) {
                    Log.debug("Not uploading without a device key")
                    return Pair(state, emptyList())
                }
                // A snapshot is taken, so changes that arrive during the upload stay in
                // localPositions for the next round.
                val allPositionsForUpload = state.allPositionsForUpload
                if (allPositionsForUpload.isEmpty()) {
                    // With nothing to upload, a server read is queued instead.
                    return Pair(state, listOf(Effect.action(ReadFromServer)))
                }

                // The flag stays true while the upload is running, so position updates during it
                // do not schedule another upload.
                val newState = state.copy(
                    localPositionsWaitingForUpload = allPositionsForUpload,
                    hasScheduledUpload = true,
                )
                // Cancels the pending delayed trigger, since the upload starts now.
                val deschedule = delay.deschedule()
                val upload =
                    networking.uploadPositions(newState.localPositionsWaitingForUpload)
                        .receiveOn(mainScheduler)
                Pair(newState, listOf(deschedule, upload))
            }

            ClearUploadList -> {
                // Drops uploaded positions, empties the waiting list, lets the next change
                // schedule an upload again, and stamps previousUpload for the next delay.
                val newState = state.copy(
                    localPositions = state.localPositionsWithUploadedRemoved,
                    localPositionsWaitingForUpload = emptyList(),
                    hasScheduledUpload = false,
                    previousUpload = clock(),
                )
                Pair(newState, emptyList())
            }

            ClearUserState -> {
                // Resets to a default state and also cancels any scheduled upload and removes
                // local content, so nothing from the old user stays.
                val newState = PositionSyncState()

                val deschedule = delay.deschedule()
                val removeLocalContent = localStore.removeLocalContent()
                Pair(newState, listOf(deschedule, removeLocalContent))
            }

            is ReportError -> {
                // Errors are only logged, and the state is unchanged.
                Log.warn(command.error)
                Pair(state, emptyList())
            }
        }
    }
}

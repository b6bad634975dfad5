/*
 * Merges each book's stored reading marker and audio position with the latest positions from the
 * sync service, and delivers them to callbacks. Listeners are kept per guid; sendUpdate looks up
 * the library values for a guid, fills any gap from the sync service, and calls the listeners.
 * While a player reports PLAYING, sendUpdate posts itself again every five seconds on a handler
 * bound to the creating thread's looper; any other state cancels that. The positions overloads run
 * the same merge for a list of guids, either through a callback or as a Single.
 */
package fi.selbenix.booklibraryui.controllers

import android.os.Handler
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.common.utils.postDelayed
import fi.selbenix.rxjava.Single

/**
 * Delay between repeated sends while a player is in the PLAYING state.
 */
private const val PROGRESS_UPDATE_INTERVAL_MS = 5000L

/**
 * Collects book positions from the [BookLibrary] and the position sync service
 * and lets [PositionUpdate] listeners (un)register for updates per guid.
 */
class BookPositions(
    private val bookLibrary: BookLibrary
) : PlayerEventListener {

    /**
     * A set per guid, so registering the same listener twice keeps one entry; unregistering leaves
     * an empty set in the map.
     */
    private val updateListeners: MutableMap<Guid, MutableSet<PositionUpdate>> = mutableMapOf()
    /**
     * One handler for all guids, so clearing its callbacks cancels every pending repeat, whichever
     * guid it was for.
     */
    private val progressUpdateHandler: Handler = AndroidVersionUtils.currentLooperHandler()

    /**
     * Looked up on each access; when null, only the library's values are passed on.
     */
    val positionSyncService
        get() = Provider.positionSyncService.get()?.value

    fun register(guid: Guid, positionUpdate: PositionUpdate) {
        val listeners = updateListeners.getOrPut(guid) {
            mutableSetOf()
        }
        listeners.add(positionUpdate)
        Log.verbose { "Listeners for guid '$guid': ${listeners.size}" }
    }

    fun unregister(guid: Guid, positionUpdate: PositionUpdate) {
        val listeners = updateListeners[guid] ?: return
        listeners.remove(positionUpdate)
        Log.verbose { "Listeners for guid '$guid': ${listeners.size}" }
    }

    /**
     * Sends once and does not repeat; nothing is delivered unless listeners are registered for the
     * guid.
     */
    fun requestUpdate(guid: Guid) {
        sendUpdate(guid, repeat = false)
    }

    fun positions(
        guids: List<Guid>,
        callback: (Map<Guid, PositionMarker>, Map<Guid, Position>) -> Unit
    ) {
        Log.verbose { "Sending update for multiple guids, count: ${guids.size}" }
        // Library values win; the sync service only fills guids missing from a map, and guids
        // without a uuid get no fallback.
        bookLibrary.positions(guids) { markers: Map<Guid, PositionMarker>, positions: Map<Guid, Position> ->
            val syncService = positionSyncService
            if (syncService != null) {
                // Copies are filled so the maps handed over by the library stay unchanged.
                val markersWithSync = markers.toMutableMap()
                val positionsWithSync = positions.toMutableMap()

                for (guid in guids) {
                    val uuid = guid.uuid
                    if (uuid === null) {
                        continue
                    }

                    if (!markers.containsKey(guid)) {
                        val latestReadingPosition: PositionMarker? = syncService.latestReadingPositionOnAnyDevice(uuid)
                        if (latestReadingPosition != null) {
                            markersWithSync[guid] = latestReadingPosition
                        }
                    }

                    if (!positions.containsKey(guid)) {
                        val latestAudioPos: Position? = syncService.latestAudioPositionOnAnyDevice(uuid)
                        if (latestAudioPos != null) {
                            positionsWithSync[guid] = latestAudioPos
                        }
                    }
                }

                callback(markersWithSync, positionsWithSync)
            } else {
                callback(markers, positions)
            }
        }
    }

    fun positions(
        guids: List<Guid>
    ): Single<Pair<Map<Guid, PositionMarker>, Map<Guid, Position>>> {
        // Succeeds once, when the callback version reports its merged maps.
        return Single.create { emitter ->
            positions(guids) { positionMarkers, audioPositions ->
                emitter.onSuccess(positionMarkers to audioPositions)
            }
        }
    }

    override fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: PlayerEventListener.State) {
        val shouldUpdate = state == PlayerEventListener.State.PLAYING
        if (!shouldUpdate) {
            // Stopping or pausing cancels the pending repeat, and one final send without repeat
            // follows.
            progressUpdateHandler.removeCallbacksAndMessages(null)
        }
        sendUpdate(audiobookPlayer.guid, shouldUpdate)
    }

    private fun sendUpdate(guid: Guid, repeat: Boolean, didRepeat: Boolean = false) {
        Log.verbose { "Sending update for guid: $guid" }
        // With no listeners for the guid no lookup is made, but the repeat below is still
        // scheduled.
        updateListeners[guid]?.let { listeners ->
            bookLibrary.positions(guid) { marker, audiobookPosition ->
                val syncService = positionSyncService
                val resolvedMarker = marker ?: guid.uuid?.let { syncService?.latestReadingPositionOnAnyDevice(it) }
                val resolvedAudiobookPosition = audiobookPosition ?: guid.uuid?.let { syncService?.latestAudioPositionOnAnyDevice(it) }

                // Iterates over a copy, so listeners may register or unregister inside their
                // callbacks.
                listeners.toSet().forEach { listener ->
                    if (didRepeat && (!didRepeat || !listener.continuousUpdates)) {
                        return@forEach
                    }
                    listener.callback.invoke(guid, resolvedMarker, resolvedAudiobookPosition)
                }
            }
        }

        // Playback starting at 0 ms gives sends at 0, 5000, 10000 ms and so on; each one clears
        // the handler before it posts the next.
        if (repeat) {
            progressUpdateHandler.removeCallbacksAndMessages(null)
            progressUpdateHandler.postDelayed(PROGRESS_UPDATE_INTERVAL_MS) {
                sendUpdate(guid, repeat, true)
            }
        }
    }
}

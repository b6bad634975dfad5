/*
 * Turns player callbacks into billing analytics events. Book callbacks keep a start time per guid
 * and send an audio progress event each time about 30 seconds of playback pass, plus one for the
 * remainder at the end. Track callbacks add up played time across pauses and send a single
 * song-played event once the total reaches the same threshold. Events reach the ad manager only
 * while the app config enables audio billing events, and any extraAttributes are merged in first.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.ads.AdManager
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.rx.subscribeBy
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

private const val PATH_BOOK = "book"

private const val PATH_PODCAST = "podcast"

/**
 * Shared threshold for both event kinds: with startTime 1000, progress at 31000 passes 1000 +
 * 29999, so 30000 ms is logged and the start moves to 31000.
 */
private const val PROGRESS_EVENT_LOG_INTERVAL_MS = 29999

class BillingAnalyticsLogger(private val adManager: AdManager) : PlayerAnalyticsEventListener {
    /**
     * Copied into the parameters of every event sent, overwriting keys of the same name such as
     * "guid".
     */
    var extraAttributes: Map<String, Any?>? = null

    private var latestMetadata: Metadata? = null
    private val bookStates = mutableMapOf<Guid, State>()
    private val trackStates = mutableMapOf<Guid, State>()

    /**
     * Read on every send, so a config change takes effect on the next event; a missing config
     * means nothing is sent.
     */
    private val sendAudioBillingEvents get() = Provider.appconfigStore.get()?.appconfig?.sendAudioBillingEvents ?: false

    override fun onDidStartPlayback(guid: Guid, startTime: Int) {
        Log.verbose { "time: $startTime, guid: $guid" }

        bookStates[guid] = State(startTime)
    }

    override fun onPlaybackDidProgress(guid: Guid, time: Int) {
        val state = bookStates[guid] ?: return

        if (state.hasStartTime && (time >= (state.startTime + PROGRESS_EVENT_LOG_INTERVAL_MS))) {
            logProgressEvent(guid, time - state.startTime)
            state.startTime = time
        }
    }

    override fun onDidEndPlayback(guid: Guid, endTime: Int) {
        Log.verbose { "time: $endTime, guid: $guid" }

        val state = bookStates[guid] ?: return

        if (state.hasStartTime) {
            logProgressEvent(guid, endTime - state.startTime)
            state.startTime = -1
        }

        // The guid is dropped after ending, so later progress calls are ignored until playback
        // starts again.
        bookStates.remove(guid)
    }

    override fun onDidStartTrackPlayback(trackGuid: Guid, startTime: Int) {
        Log.debug { "track: $trackGuid, start time: $startTime" }

        // Only a start at zero creates track state; resuming mid-track with no state, for example
        // after the track was already logged, is ignored.
        if (startTime == 0) {
            // clear out old track guid's if track skips back to start
            trackStates.clear()
            trackStates[trackGuid] = State(startTime, 0)
        } else {
            val state = trackStates[trackGuid]
            if (state == null) {
                Log.debug { "No existing state or track already played for track: $trackGuid" }
                return
            }

            state.startTime = startTime
        }
    }

    override fun onTrackPlaybackDidProgress(trackGuid: Guid, time: Int) {
        val state = trackStates[trackGuid] ?: return
        if (state.hasStartTime) {
            // Adds the running span to time banked from earlier spans without storing it, so
            // pausing and resuming still counts toward the threshold.
            checkTrackTimePlayed(state.timePlayed + time - state.startTime, trackGuid)
        }
    }

    override fun onDidEndTrackPlayback(trackGuid: Guid, endTime: Int) {
        Log.debug { "track: $trackGuid, time: $endTime" }

        val state = trackStates[trackGuid] ?: return

        if (state.hasStartTime) {
            state.timePlayed += (endTime - state.startTime)
            state.startTime = -1
            checkTrackTimePlayed(state.timePlayed, trackGuid)
        }
    }

    private fun checkTrackTimePlayed(timePlayed: Int, trackGuid: Guid) {
        if (timePlayed >= PROGRESS_EVENT_LOG_INTERVAL_MS) {
            logTrackPlayedEvent(trackGuid)
            // Removing the state ensures one played event per track until it restarts from zero.
            trackStates.remove(trackGuid)
        }
    }

    private fun logProgressEvent(guid: Guid, duration: Int) {
        // Spans of 500 ms or less are dropped; 1499 ms is sent as 1 second after rounding.
        if (duration <= 500) {
            return
        }

        Log.debug { "guid: $guid, duration: ${duration / 1000f} seconds" }

        val seconds = (duration / 1000f).roundToInt()

        val namePath = JSONArray().apply {
            put("audio")
            put("progress")
        }
        val parameters = JSONObject().apply {
            put("guid", guid.toString())
            put("seconds", seconds)
        }

        // Reuse cached metadata only when it belongs to this book, otherwise look it up
        latestMetadata?.takeIf { it.guid == guid }?.let { metadata ->
            sendProgressEvent(parameters = parameters, namePath = namePath, metadata = metadata)
        } ?: Provider.bookMetadataProvider.single
            .flatMap { provider -> provider.localMetadata(guid) }
            .subscribeBy(
                { sendProgressEvent(parameters = parameters, namePath = namePath, metadata = null) },
                { (metadata) ->
                    latestMetadata = metadata
                    // If the lookup fails, the first callback still sends the event without
                    // metadata, so it goes under the book path.
                    sendProgressEvent(parameters = parameters, namePath = namePath, metadata = metadata)
                },
            )
    }

    private fun sendProgressEvent(parameters: JSONObject, namePath: JSONArray, metadata: Metadata?) {
        // Only metadata marked as a podcast switches the path; null metadata counts as a book.
        val path = if (metadata?.isPodcast == true) PATH_PODCAST else PATH_BOOK
        sendAnalyticsEvent(path, parameters, namePath)
    }

    private fun logTrackPlayedEvent(guid: Guid) {
        Log.debug { guid.toString() }

        val namePath = JSONArray().apply {
            put("song")
            put("played")
        }
        val parameters = JSONObject().apply {
            put("guid", guid.toString())
        }
        sendAnalyticsEvent(PATH_BOOK, parameters, namePath)
    }

    private fun sendAnalyticsEvent(path: String, parameters: JSONObject, namePath: JSONArray) {
        if (!sendAudioBillingEvents) {
            return
        }

        extraAttributes?.forEach { (key, value) -> parameters.put(key, value) }
        adManager.addAnalyticsEvent(path, namePath, parameters)
    }
}

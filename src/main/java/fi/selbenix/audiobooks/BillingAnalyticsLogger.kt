/*
 * Turns player callbacks into analytics events that go to the ad manager. For books, it keeps a
 * start mark for each guid. Progress callbacks send an "audio progress" event after at least 29999
 * ms past the mark and then move the mark forward. The end callback sends the remaining span and
 * drops the state. For tracks, it adds up played time across pauses and sends one "song played"
 * event once the total reaches 29999 ms. Extra attributes are merged into the parameters of every
 * event.
 */
package fi.selbenix.audiobooks

import fi.hs.android.tag.BR
import fi.selbenix.ads.AdManager
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * 1000 * 30 - 1 = 29999 ms, used both as the book progress interval and as the track "played"
 * threshold.
 */
private const val PROGRESS_EVENT_LOG_INTERVAL_MS = 1000 * 30 - 1

class BillingAnalyticsLogger(private val adManager: AdManager) : PlayerAnalyticsEventListener {

    /**
     * Each entry is copied into the parameters of every event sent from here.
     */
    var extraAttributes: Map<String, Any>? = null

    /**
     * timePlayed is only used for tracks; books only use startTime as a moving mark.
     */
    private class State(
        var startTime: Int,
        var timePlayed: Int = 0
    ) {
        // A negative start time marks a stopped playback
        val hasStartTime: Boolean
            get() = startTime >= 0
    }

    private val bookStates: MutableMap<Guid, State> = mutableMapOf()
    private val trackStates: MutableMap<Guid, State> = mutableMapOf()

    private fun logProgressEvent(guid: Guid, duration: Int) {
        // Spans of 500 ms or less are dropped, so an end 400 ms after the last mark sends nothing.
        if (duration <= 500) {
            return
        }
        Log.debug {
            "duration: " + duration / 1000.0f + " seconds"
        }

        // Milliseconds are turned into fractional seconds first, e.g. 29999 ms becomes 29.999f.
        val seconds: Int = BR.roundToInt(duration / 1000.0f)

        val name = JSONArray()
        name.put("audio")
        name.put("progress")

        val parameters = JSONObject()
        parameters.put("guid", guid.toString())
        parameters.put("seconds", seconds)

        this.sendAnalyticsEvent(parameters, name)
    }

    private fun logTrackPlayedEvent(guid: Guid) {
        Log.debug { "" }

        val name = JSONArray()
        name.put("song")
        name.put("played")

        val parameters = JSONObject()
        parameters.put("guid", guid.toString())

        this.sendAnalyticsEvent(parameters, name)
    }

    /**
     * Extras are put after guid and seconds, so an extra with the same key replaces those values;
     * both event kinds use the "book" category.
     */
    private fun sendAnalyticsEvent(parameters: JSONObject, name: JSONArray) {
        this.extraAttributes?.let { attributes ->
            attributes.keys.forEach {
                parameters.put(it, attributes[it])
            }
        }

        this.adManager.addAnalyticsEvent("book", name, parameters)
    }

    // PlayerAnalyticsEventListener
    override fun onDidEndPlayback(guid: Guid, endTime: Int) {
        Log.verbose { "time: $endTime, guid: $guid" }
        // An end without a recorded start logs nothing.
        this.bookStates[guid]?.let { state ->
            if (state.hasStartTime) {
                this.logProgressEvent(guid, endTime - state.startTime)
                state.startTime = -1
            }
            // The state is removed even when it was already stopped, so the next start for this
            // guid begins fresh.
            this.bookStates.remove(guid)
        }
    }

    override fun onDidEndTrackPlayback(trackGuid: Guid, endTime: Int) {
        Log.debug { "track: $trackGuid, time: $endTime" }
        // Unlike books, a track's state is kept after an end, so a later non-zero start can resume
        // adding to timePlayed.
        this.trackStates[trackGuid]?.let { state ->
            if (!state.hasStartTime) {
                return
            }
            state.timePlayed += endTime - state.startTime
            state.startTime = -1
            // Example: 20000 ms played, a pause, then 10000 ms more gives 30000 ≥ 29999, so the
            // event is sent.
            checkTrackTimePlayed(state.timePlayed, trackGuid)
        }
    }

    private fun checkTrackTimePlayed(timePlayed: Int, trackGuid: Guid) {
        if (timePlayed >= PROGRESS_EVENT_LOG_INTERVAL_MS) {
            logTrackPlayedEvent(trackGuid)
            // Removing the state means a track is reported at most once; later callbacks for it
            // find no state.
            this.trackStates.remove(trackGuid)
        }
    }


    override fun onDidStartPlayback(guid: Guid, startTime: Int) {
        Log.verbose { "time: $startTime, guid: $guid" }
        this.bookStates[guid] = State(startTime)
    }

    override fun onDidStartTrackPlayback(trackGuid: Guid, startTime: Int) {
        Log.debug { "track: $trackGuid, start time: $startTime" }
        // A start at time 0 counts as a fresh play: all track states are cleared and counting
        // restarts from zero.
        if (startTime == 0) {
            this.trackStates.clear()
            this.trackStates[trackGuid] = State(startTime, 0)
        } else {
            // A non-zero start is ignored for a track that was never started at 0 or has already
            // been reported.
            val state = this.trackStates[trackGuid] ?: run {
                Log.debug { "No existing state or track already played for track: $trackGuid" }
                return
            }
            state.startTime = startTime
        }
    }

    override fun onPlaybackDidProgress(guid: Guid, time: Int) {
        this.bookStates[guid]?.let { state ->
            if (state.hasStartTime && time >= (state.startTime + PROGRESS_EVENT_LOG_INTERVAL_MS)) {
                this.logProgressEvent(guid, time - state.startTime)
                state.startTime = time
            }
        }
    }

    override fun onTrackPlaybackDidProgress(trackGuid: Guid, time: Int) {
        this.trackStates[trackGuid]?.let { state ->
            if (state.hasStartTime) {
                // This computes the running total without storing it; timePlayed is only updated
                // by an end callback.
                val currentPlayTime: Int = state.timePlayed + time - state.startTime
                checkTrackTimePlayed(currentPlayTime, trackGuid)
            }
        }
    }
}

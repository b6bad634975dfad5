/*
 * Turns player timing events into in-process broadcasts. Each public method logs its time value
 * and calls one private sender, which builds an Intent whose action names the event and whose
 * extras carry the album guid, the time and, for track events only, the track guid.
 */
package fi.selbenix.audiobooks

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fi.selbenix.common.Log

class PlayerAnalyticsEventBroadcaster(
    context: Context,
    private val guidString: String
) {

    /**
     * Obtained once at construction; broadcasts sent through it reach only receivers registered in
     * this app process.
     */
    private val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    /**
     * Every event type puts its time into the same position extra, so a receiver can tell start,
     * progress and end apart only by the action string.
     */
    private fun sendBroadcast(time: Int, trackGuid: String? , action: String) {
        val intent = Intent(action).also { intent ->
            intent.putExtra("fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.guid", guidString)
            // When trackGuid is null the track extra is left out entirely, so receivers find it
            // absent rather than empty; the album-level methods always pass null here.
            trackGuid?.let {
                intent.putExtra("fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.trackGuid", trackGuid)
            }
            intent.putExtra("fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.position", time)
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    fun sendPlaybackEnded(endTime: Int) {
        Log.debug { "End time: $endTime" }
        sendBroadcast(endTime, null, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.playbackEndedEvent")
    }

    fun sendPlaybackProgress(position: Int) {
        Log.verbose { "Position: $position" }
        sendBroadcast(position, null, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.playbackProgressEvent")
    }

    fun sendPlaybackStarted(startTime: Int) {
        Log.debug { "Start time: $startTime" }
        sendBroadcast(startTime, null, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.playbackStartedEvent")
    }

    fun sendTrackPlaybackEnded(trackGuid: String?, endTime: Int) {
        // A track event with no track guid is never broadcast, only logged with the album guid for
        // context.
        if (trackGuid == null) {
            Log.warn { "No track GUID for album: $guidString" }
            return
        }
        Log.debug { "End time: $endTime" }
        sendBroadcast(endTime, trackGuid, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.trackPlaybackEndedEvent")
    }

    fun sendTrackPlaybackProgress(trackGuid: String?, position: Int) {
        if (trackGuid == null) {
            Log.warn { "No track GUID for album: $guidString" }
            return
        }
        Log.verbose { "Position: $position" }
        sendBroadcast(position, trackGuid, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.trackPlaybackProgressEvent")
    }

    fun sendTrackPlaybackStarted(trackGuid: String?, startTime: Int) {
        if (trackGuid == null) {
            Log.warn { "No track GUID for album: $guidString" }
            return
        }
        Log.debug { "Start time: $startTime" }
        sendBroadcast(startTime, trackGuid, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.trackPlaybackStartedEvent")
    }
}

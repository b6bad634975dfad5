/*
 * Publishes audiobook playback analytics as app-local broadcasts through LocalBroadcastManager.
 * Each public method picks an action string and hands a time value to sendBroadcast. That method
 * builds one Intent carrying the album GUID given at construction, an optional track GUID and the
 * time. Track-level methods drop the event with a warning when the track GUID is null.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fi.selbenix.common.Log

internal class PlayerAnalyticsEventBroadcaster(context: Context, private val guidString: String) {

    /**
     * Local broadcasts stay inside this app's process, so receivers must register with this same
     * LocalBroadcastManager.
     */
    private val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    fun sendPlaybackStarted(startTime: Int) {
        Log.debug { "Start time: $startTime" }
        sendBroadcast(startTime, null, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.playbackStartedEvent")
    }

    fun sendPlaybackProgress(position: Int) {
        Log.verbose { "Position: $position" }
        sendBroadcast(position, null, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.playbackProgressEvent")
    }

    fun sendPlaybackEnded(endTime: Int) {
        Log.debug { "End time: $endTime" }
        sendBroadcast(endTime, null, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.playbackEndedEvent")
    }

    fun sendTrackPlaybackStarted(trackGuid: String?, startTime: Int) {
        // A null track GUID leaves nothing to attribute the event to, so no broadcast is sent and
        // only the album GUID is logged.
        if (trackGuid == null) {
            Log.warn { "No track GUID for album: $guidString" }
            return
        }

        Log.debug { "Start time: $startTime" }
        sendBroadcast(startTime, trackGuid, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.trackPlaybackStartedEvent")
    }

    fun sendTrackPlaybackProgress(trackGuid: String?, position: Int) {
        if (trackGuid == null) {
            Log.warn { "No track GUID for album: $guidString" }
            return
        }

        Log.verbose { "Position: $position" }
        sendBroadcast(position, trackGuid, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.trackPlaybackProgressEvent")
    }

    fun sendTrackPlaybackEnded(trackGuid: String?, endTime: Int) {
        if (trackGuid == null) {
            Log.warn { "No track GUID for album: $guidString" }
            return
        }

        Log.debug { "End time: $endTime" }
        sendBroadcast(endTime, trackGuid, "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.trackPlaybackEndedEvent")
    }

    /**
     * Start, progress and end times all travel in the same position extra, so receivers tell the
     * events apart by the action string alone. For album-level events the trackGuid extra is left
     * out rather than set to null.
     */
    private fun sendBroadcast(time: Int, trackGuid: String?, action: String) {
        val intent = Intent(action)
        intent.putExtra("fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.guid", guidString)

        if (trackGuid != null) {
            intent.putExtra("fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.trackGuid", trackGuid)
        }

        intent.putExtra("fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver.position", time)

        localBroadcastManager.sendBroadcast(intent)
    }

}

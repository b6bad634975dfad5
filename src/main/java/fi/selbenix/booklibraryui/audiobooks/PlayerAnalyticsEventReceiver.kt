/*
 * Turns local broadcasts about audiobook playback into calls on a PlayerAnalyticsEventListener,
 * run through the given executor. Construction registers one receiver with LocalBroadcastManager
 * for six actions, three for the whole book and three for a single track. onReceive sends each
 * action to its own post method. postEvent reads the book guid, optional track guid and position
 * from the extras and passes them to a lambda that picks the listener method. Book events ignore
 * the track guid, and track events are dropped when it is absent.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fi.selbenix.common.Guid
import java.util.concurrent.Executor

class PlayerAnalyticsEventReceiver(
    context: Context,
    private val mainThreadExecutor: Executor,
    private val playerAnalyticsEventListener: PlayerAnalyticsEventListener
) {

    /**
     * Only broadcasts sent through LocalBroadcastManager in this app, using the action constants
     * below, reach the receiver.
     */
    private val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents with no action or no extras are ignored; an action outside the six matches
            // no branch and does nothing.
            intent?.action?.let { action ->
                val extras = intent.extras ?: return

                when (action) {
                    ACTION_TRACK_PLAYBACK_STARTED_EVENT -> {
                        postOnDidStartTrackPlayback(extras)
                    }

                    ACTION_TRACK_PLAYBACK_PROGRESS_EVENT -> {
                        postOnTrackPlaybackDidProgress(extras)
                    }

                    ACTION_TRACK_PLAYBACK_ENDED_EVENT -> {
                        postOnDidEndTrackPlayback(extras)
                    }

                    ACTION_PLAYBACK_STARTED_EVENT -> {
                        postOnDidStartPlaybackEvent(extras)
                    }

                    ACTION_PLAYBACK_PROGRESS_EVENT -> {
                        postOnPlayedEvent(extras)
                    }

                    ACTION_PLAYBACK_ENDED_EVENT -> {
                        postOnDidEndPlaybackEvent(extras)
                    }
                }
            }
        }
    }

    /**
     * Registration happens in the constructor, so events are delivered as soon as the object
     * exists, with no separate start call.
     */
    init {
        val filter = IntentFilter(ACTION_PLAYBACK_PROGRESS_EVENT)
        filter.addAction(ACTION_PLAYBACK_STARTED_EVENT)
        filter.addAction(ACTION_PLAYBACK_ENDED_EVENT)
        filter.addAction(ACTION_TRACK_PLAYBACK_STARTED_EVENT)
        filter.addAction(ACTION_TRACK_PLAYBACK_PROGRESS_EVENT)
        filter.addAction(ACTION_TRACK_PLAYBACK_ENDED_EVENT)

        localBroadcastManager.registerReceiver(broadcastReceiver, filter)
    }

    private fun postOnDidStartPlaybackEvent(extras: Bundle) {
        postEvent(extras) { listener, guid, _, position ->
            listener.onDidStartPlayback(guid, position)
        }
    }

    private fun postOnPlayedEvent(extras: Bundle) {
        postEvent(extras) { listener, guid, _, position ->
            listener.onPlaybackDidProgress(guid, position)
        }
    }

    private fun postOnDidEndPlaybackEvent(extras: Bundle) {
        postEvent(extras) { listener, guid, _, position ->
            listener.onDidEndPlayback(guid, position)
        }
    }

    private fun postOnDidStartTrackPlayback(extras: Bundle) {
        postEvent(extras) { listener, _, trackGuid, position ->
            if (trackGuid == null) return@postEvent
            listener.onDidStartTrackPlayback(trackGuid, position)
        }
    }

    private fun postOnTrackPlaybackDidProgress(extras: Bundle) {
        postEvent(extras) { listener, _, trackGuid, position ->
            if (trackGuid == null) return@postEvent
            listener.onTrackPlaybackDidProgress(trackGuid, position)
        }
    }

    private fun postOnDidEndTrackPlayback(extras: Bundle) {
        postEvent(extras) { listener, _, trackGuid, position ->
            if (trackGuid == null) return@postEvent
            listener.onDidEndTrackPlayback(trackGuid, position)
        }
    }

    // Events without a valid book guid are dropped; the track guid is optional.
    private fun postEvent(
        extras: Bundle,
        block: (PlayerAnalyticsEventListener, Guid, Guid?, Int) -> Unit) {
        val guidString = extras.getString(KEY_GUID) ?: return
        val guid = Guid.newGuid(guidString) ?: return

        val trackGuidString = extras.getString(KEY_TRACK_GUID)
        // A missing or unparseable track guid becomes null instead of ending the method, so
        // book-level events still reach the listener.
        val trackGuid = trackGuidString?.let { Guid.newGuid(it) }

        // Bundle.getInt returns 0 when the key is absent, so an event sent without a position is
        // reported at position 0.
        val position = extras.getInt(KEY_POSITION)

        // The extras are read on the thread that delivers the broadcast, and only the listener
        // call is handed to the executor.
        mainThreadExecutor.execute { block(playerAnalyticsEventListener, guid, trackGuid, position) }
    }

    companion object {
        /**
         * Every key and action is this prefix plus a suffix, so senders must use these constants
         * to match the filter and extras.
         */
        private const val PREFIX = "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver"

        const val KEY_GUID = "$PREFIX.guid"
        const val KEY_TRACK_GUID = "$PREFIX.trackGuid"
        const val KEY_POSITION = "$PREFIX.position"

        const val ACTION_PLAYBACK_PROGRESS_EVENT = "$PREFIX.playbackProgressEvent"
        const val ACTION_PLAYBACK_STARTED_EVENT = "$PREFIX.playbackStartedEvent"
        const val ACTION_PLAYBACK_ENDED_EVENT = "$PREFIX.playbackEndedEvent"
        const val ACTION_TRACK_PLAYBACK_STARTED_EVENT = "$PREFIX.trackPlaybackStartedEvent"
        const val ACTION_TRACK_PLAYBACK_PROGRESS_EVENT = "$PREFIX.trackPlaybackProgressEvent"
        const val ACTION_TRACK_PLAYBACK_ENDED_EVENT = "$PREFIX.trackPlaybackEndedEvent"
    }
}

/*
 * Turns app-local broadcasts into calls on a PlayerAnalyticsEventListener. The constructor
 * registers a receiver for six actions with the LocalBroadcastManager. Each intent goes from
 * onReceive to one of the postOn… helpers, and from there to postEvent. postEvent reads a book
 * Guid, an optional track Guid and a position from the extras, then runs the matching listener
 * method on mainThreadExecutor.
 */
package fi.selbenix.audiobooks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fi.selbenix.common.Guid
import java.util.concurrent.Executor

/** Receives locally broadcast player analytics events and forwards them to a
 * [PlayerAnalyticsEventListener] on the main thread. */
class PlayerAnalyticsEventReceiver(
    context: Context,
    private val mainThreadExecutor: Executor,
    private val playerAnalyticsEventListener: PlayerAnalyticsEventListener
) {
    private val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    /** [BroadcastReceiver] responsible for dispatching the received events by their action. */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // An intent with no action or no extras is dropped silently, and an action that is not
            // listed in the when is ignored.
            intent?.action?.let { action ->
                intent.extras?.let { bundle ->
                    when (action) {
                        ACTION_PLAYBACK_PROGRESS_EVENT -> postOnPlayedEvent(bundle)
                        ACTION_TRACK_PLAYBACK_PROGRESS_EVENT -> postOnTrackPlaybackDidProgress(bundle)
                        ACTION_TRACK_PLAYBACK_STARTED_EVENT -> postOnDidStartTrackPlayback(bundle)
                        ACTION_TRACK_PLAYBACK_ENDED_EVENT -> postOnDidEndTrackPlayback(bundle)
                        ACTION_PLAYBACK_STARTED_EVENT -> postOnDidStartPlaybackEvent(bundle)
                        ACTION_PLAYBACK_ENDED_EVENT -> postOnDidEndPlaybackEvent(bundle)
                    }
                }
            }
        }
    }

    init {
        // The filter must list the same six actions that onReceive dispatches. An action added to
        // only one of the two places is either never delivered or delivered and ignored.
        val intentFilter = IntentFilter(ACTION_PLAYBACK_PROGRESS_EVENT).apply {
            addAction(ACTION_PLAYBACK_STARTED_EVENT)
            addAction(ACTION_PLAYBACK_ENDED_EVENT)
            addAction(ACTION_TRACK_PLAYBACK_STARTED_EVENT)
            addAction(ACTION_TRACK_PLAYBACK_PROGRESS_EVENT)
            addAction(ACTION_TRACK_PLAYBACK_ENDED_EVENT)
        }
        // Registration happens during construction, so events can arrive as soon as the object
        // exists.
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter)
    }

    /**
     * Method which assembles all the common Guid, position keys and zero or one Guid
     * (for track event) from a [Bundle] then executes the provided code on the main thread.
     *
     * @param bundle Data to extract values from
     * @param method Callback invoked with the listener and the extracted values.
     * */
    private fun postEvent(
        bundle: Bundle,
        method: (listener: PlayerAnalyticsEventListener, guid: Guid, trackGuid: Guid?, position: Int) -> Unit
    ) {
        val guid: Guid
        // A missing book guid, or one for which Guid.newGuid yields null, drops the whole event.
        // This includes track events, because this check comes before the track guid is read.
        val guidString = bundle.getString(KEY_GUID) ?: return
        guid = Guid.newGuid(guidString) ?: return

        val trackGuid: Guid?
        val trackGuidString = bundle.getString(KEY_TRACK_GUID)
        // An unparsable track guid becomes null, just like an absent one. The track callbacks then
        // skip the listener call.
        trackGuid = if (trackGuidString != null) Guid.newGuid(trackGuidString) else null

        // Bundle.getInt returns 0 for a missing key, so an event without a position is reported at
        // position 0.
        val position = bundle.getInt(KEY_POSITION)
        // Parsing happens on the thread that delivered the broadcast. Only the listener call is
        // deferred to the executor.
        mainThreadExecutor.execute {
            method(
                playerAnalyticsEventListener,
                guid,
                trackGuid,
                position
            )
        }
    }

    private fun postOnDidEndPlaybackEvent(bundle: Bundle) {
        postEvent(bundle) { listener, guid, _, position -> listener.onDidEndPlayback(guid, position) }
    }

    private fun postOnDidEndTrackPlayback(bundle: Bundle) {
        // Track events need both keys to be valid. KEY_GUID must parse for postEvent to get this
        // far, and trackGuid must be non-null for the listener to be called.
        postEvent(bundle) { listener, _, trackGuid, position ->
            trackGuid?.let { listener.onDidEndTrackPlayback(it, position) }
        }
    }

    private fun postOnDidStartPlaybackEvent(bundle: Bundle) {
        postEvent(bundle) { listener, guid, _, position -> listener.onDidStartPlayback(guid, position) }
    }

    private fun postOnDidStartTrackPlayback(bundle: Bundle) {
        postEvent(bundle) { listener, _, trackGuid, position ->
            trackGuid?.let { listener.onDidStartTrackPlayback(it, position) }
        }
    }

    private fun postOnPlayedEvent(bundle: Bundle) {
        postEvent(bundle) { listener, guid, _, position -> listener.onPlaybackDidProgress(guid, position) }
    }

    private fun postOnTrackPlaybackDidProgress(bundle: Bundle) {
        postEvent(bundle) { listener, _, trackGuid, position ->
            trackGuid?.let { listener.onTrackPlaybackDidProgress(it, position) }
        }
    }

    companion object {
        /**
         * Senders build their intents from these public constants, so actions and extra keys must
         * match them exactly. The prefix keeps the strings distinct from other local broadcasts.
         */
        private const val prefix = "fi.selbenix.audiobooks.PlayerAnalyticsEventReceiver"

        const val ACTION_PLAYBACK_PROGRESS_EVENT = "$prefix.playbackProgressEvent"
        const val ACTION_PLAYBACK_STARTED_EVENT = "$prefix.playbackStartedEvent"
        const val ACTION_PLAYBACK_ENDED_EVENT = "$prefix.playbackEndedEvent"
        const val ACTION_TRACK_PLAYBACK_STARTED_EVENT = "$prefix.trackPlaybackStartedEvent"
        const val ACTION_TRACK_PLAYBACK_PROGRESS_EVENT = "$prefix.trackPlaybackProgressEvent"
        const val ACTION_TRACK_PLAYBACK_ENDED_EVENT = "$prefix.trackPlaybackEndedEvent"
        const val KEY_POSITION = "$prefix.position"
        const val KEY_GUID = "$prefix.guid"
        const val KEY_TRACK_GUID = "$prefix.trackGuid"
    }
}

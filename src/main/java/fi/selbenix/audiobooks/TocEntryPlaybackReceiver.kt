/*
 * Subscribes to the playback-ended local broadcast and hands the TocEntry it carries to the
 * supplied listener. Registration happens in the constructor, so each instance is live at once.
 * Each one must be paired with a call to onDestroy, or the receiver stays registered with the
 * LocalBroadcastManager singleton.
 */
package fi.selbenix.audiobooks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class TocEntryPlaybackReceiver(
    context: Context,
    private val listener: (tocEntry: TocEntry) -> Unit
) {
    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                val intentAction = intent.action
                if (intentAction != null) {
                    val actionAndExtra = with(intent) {
                        Pair(action, extras)
                    }
                    // Intents without extras are dropped, and any action other than playback-ended
                    // passes through the when with no effect.
                    if (actionAndExtra.second != null) {
                        when (actionAndExtra.first) {
                            TocEntryPlaybackBroadcaster.ACTION_TOC_ENTRY_PLAYBACK_DID_END ->
                                postTocEntryPlaybackDidEnd(actionAndExtra.second!!)
                        }
                    }
                }
            }
        }
    }

    init {
        localBroadcastManager.registerReceiver(
            broadcastReceiver,
            IntentFilter(TocEntryPlaybackBroadcaster.ACTION_TOC_ENTRY_PLAYBACK_DID_END)
        )
    }

    private fun postTocEntryPlaybackDidEnd(extra: Bundle) {
        val tocEntry =
            extra.getParcelable<TocEntry>(TocEntryPlaybackBroadcaster.KEY_TOC_ENTRY)

        // If the bundle holds no TocEntry under KEY_TOC_ENTRY, the listener is not called.
        tocEntry?.let {
            listener(tocEntry)
        }
    }

    fun onDestroy() {
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }
}

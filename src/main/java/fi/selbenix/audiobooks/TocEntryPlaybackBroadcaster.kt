/*
 * Announces inside the app process that a track's playback has ended, by sending a local broadcast
 * that carries the TocEntry under KEY_TOC_ENTRY. TocEntryPlaybackReceiver listens for the same
 * action string.
 */
package fi.selbenix.audiobooks

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class TocEntryPlaybackBroadcaster(context: Context) {
    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)

    fun sendPlaybackDidEnd(tocEntry: TocEntry?) {
        if (tocEntry == null) {
            return
        }

        val intent = Intent(ACTION_TOC_ENTRY_PLAYBACK_DID_END)
        intent.putExtra(KEY_TOC_ENTRY, tocEntry)

        // This send is synchronous, so registered receivers run on this thread before the call
        // returns.
        localBroadcastManager.sendBroadcastSync(intent)
    }

    companion object {
        private const val prefix = "fi.selbenix.audiobooks.TocEntryPlaybackBroadcaster"

        const val ACTION_TOC_ENTRY_PLAYBACK_DID_END = "$prefix.tocEntryPlaybackDidEnd"

        const val KEY_TOC_ENTRY = "$prefix.tocEntry"
    }
}

/*
 * Listens on the app-local broadcast bus for table-of-contents update broadcasts and passes the
 * book's Guid and its Toc to the listener callback. The receiver registers itself while the object
 * is being constructed, and it stays registered until onDestroy is called. Broadcasts with a
 * different action, or with no extras, are ignored.
 */
package fi.selbenix.audiobooks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fi.selbenix.common.Guid

internal class TocUpdateReceiver(context: Context, private val listener: (guid: Guid, toc:  Toc) -> Unit) {

    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            intent.action?.let { action ->
                val extras = intent.extras ?: return
                if (action == "fi.selbenix.audiobooks.TocUpdateBroadcaster.tocUpdated") {
                    postUpdatedToc(extras)
                }
            }
        }
    }

    init {
        localBroadcastManager.registerReceiver(broadcastReceiver, IntentFilter("fi.selbenix.audiobooks.TocUpdateBroadcaster.tocUpdated"))
    }

    /**
     * Reads the book id and the Toc from the extras. If any of them is missing, or the Guid string
     * cannot be parsed, the broadcast is dropped without calling the listener.
     */
    private fun postUpdatedToc(extras: Bundle) {
        val serializedGuid = extras.getString("fi.selbenix.audiobooks.TocUpdateBroadcaster.book_guid") ?: return
        val guid = Guid.newGuid(serializedGuid) ?: return
        val toc = extras.getParcelable<Toc?>("fi.selbenix.audiobooks.TocUpdateBroadcaster.toc") ?: return
        listener(guid, toc)
    }

    @Suppress("unused")
    fun onDestroy() {
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }
}

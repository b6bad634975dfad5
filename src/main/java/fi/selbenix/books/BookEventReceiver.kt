/*
 * Listens for the close-book broadcast from BookEventBroadcaster and notifies its Listener when
 * the event applies to its own guid. The receiver registers itself in init, so it is active from
 * construction. onDestroy must be called to clear the listener and unregister, or
 * LocalBroadcastManager keeps holding this object.
 */
package fi.selbenix.books

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fi.selbenix.common.Guid

internal class BookEventReceiver(
    context: Context,
    private val guid: Guid,
) {
    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)
    var listener: Listener? = null

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // An intent without the guid extra closes every book. With the extra, the string is
            // parsed back into a Guid and compared with this receiver's guid.
            if (intent?.action == BookEventBroadcaster.ACTION_CLOSE_BOOK) {
                if (intent.hasExtra(BookEventBroadcaster.EXTRA_GUID)) {
                    val extra = intent.getStringExtra(BookEventBroadcaster.EXTRA_GUID)
                    if (Guid.newGuid(extra!!) == guid) {
                        postOnCloseBook()
                    }
                } else {
                    postOnCloseBook()
                }
            }
        }
    }

    init {
        val intentFilter = IntentFilter(BookEventBroadcaster.ACTION_CLOSE_BOOK)
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter)
    }

    private fun postOnCloseBook() {
        // Does nothing when no listener is set or after onDestroy.
        listener?.onCloseBook()
    }

    fun onDestroy() {
        listener = null
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }

    interface Listener {
        fun onCloseBook()
    }
}

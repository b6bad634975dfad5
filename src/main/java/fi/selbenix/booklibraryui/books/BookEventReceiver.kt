/*
 * Listens for close-book local broadcasts on behalf of one book identified by its guid and
 * forwards matching ones to a listener. The receiver registers itself during construction and
 * stays registered until onDestroy, which the owner must call to unregister and drop the listener.
 * A broadcast matches when it has no guid extra or when its guid equals this receiver's guid.
 */
package fi.selbenix.booklibraryui.books

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fi.selbenix.common.Guid

class BookEventReceiver(context: Context, private val guid: Guid) {
    interface Listener {
        fun onCloseBook()
    }

    var listener: Listener? = null

    /**
     * Clears the listener first, so no callback reaches the owner while it is being torn down.
     */
    fun onDestroy() {
        listener = null
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }

    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                val action = intent.action
                if (action != null) {
                    if (action == BookEventBroadcaster.ACTION_CLOSE_BOOK) {
                        // A close request without a guid applies to every open book
                        if (intent.hasExtra(BookEventBroadcaster.EXTRA_GUID)) {
                            // A missing string extra is passed on as an empty string rather than
                            // null.
                            val receivedGuid = Guid.newGuid(intent.getStringExtra(BookEventBroadcaster.EXTRA_GUID) ?: "")
                            if (receivedGuid == guid) {
                                postOnCloseBook()
                            }
                            // A guid that does not match ends handling here, so the book is not
                            // closed.
                            return
                        }

                        postOnCloseBook()
                        return
                    }
                }
            }
        }
    }

    /**
     * Must stay below the localBroadcastManager and broadcastReceiver declarations, because Kotlin
     * runs initializers in declaration order and both must be set before registering.
     */
    init {
        localBroadcastManager.registerReceiver(broadcastReceiver, IntentFilter(BookEventBroadcaster.ACTION_CLOSE_BOOK))
    }

    /**
     * Reads the listener once into a local, so the null check and the call see the same value even
     * if onDestroy clears it.
     */
    private fun postOnCloseBook() {
        val localListener = listener
        localListener?.onCloseBook()
    }
}

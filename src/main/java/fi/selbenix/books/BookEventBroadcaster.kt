/*
 * Sends the in-process close-book broadcast that BookEventReceiver listens for.
 * LocalBroadcastManager keeps the broadcast inside the app.
 */
package fi.selbenix.books

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fi.selbenix.common.Guid

internal class BookEventBroadcaster(
    context: Context,
) {
    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)

    @JvmOverloads
    fun sendCloseBook(guid: Guid? = null) {
        val intent = Intent(ACTION_CLOSE_BOOK)
        guid?.let {
            intent.putExtra(EXTRA_GUID, guid.toString())
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    companion object {
        const val ACTION_CLOSE_BOOK = "fi.selbenix.books.close_book"
        const val EXTRA_GUID = "fi.selbenix.books.guid"
    }
}

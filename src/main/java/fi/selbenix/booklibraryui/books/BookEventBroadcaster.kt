/*
 * Sends book events as in-process local broadcasts, which BookEventReceiver instances pick up by
 * matching on the action and extra key constants defined here.
 */
package fi.selbenix.booklibraryui.books

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fi.selbenix.common.Guid

class BookEventBroadcaster(context: Context) {
    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)

    @JvmOverloads
    fun sendCloseBook(guid: Guid? = null) {
        val intent = Intent(ACTION_CLOSE_BOOK)
        if (guid != null) {
            intent.putExtra(EXTRA_GUID, guid.toString())
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    companion object {
        const val ACTION_CLOSE_BOOK = "fi.selbenix.books.close_book"
        const val EXTRA_GUID = "fi.selbenix.books.guid"
    }
}

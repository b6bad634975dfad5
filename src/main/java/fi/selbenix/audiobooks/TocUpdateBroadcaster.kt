/*
 * Notifies in-process listeners that a book's table of contents has changed. It sends the book's
 * Guid in string form and the Toc under the prefixed keys.
 */
package fi.selbenix.audiobooks

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import fi.selbenix.common.Guid

class TocUpdateBroadcaster(context: Context) {
    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)

    fun sendTocUpdated(bookGuid: Guid, toc: Toc) {
        val intent = Intent(ACTION_TOC_UPDATED)
        intent.putExtra(KEY_BOOK_GUID, bookGuid.toString())
        intent.putExtra(KEY_TOC, toc)

        // Unlike the playback broadcaster, this send is asynchronous, so receivers run later
        // rather than inside this call.
        localBroadcastManager.sendBroadcast(intent)
    }

    companion object {
        private const val prefix = "fi.selbenix.audiobooks.TocUpdateBroadcaster"

        const val ACTION_TOC_UPDATED = "$prefix.tocUpdated"

        const val KEY_BOOK_GUID = "$prefix.book_guid"
        const val KEY_TOC = "$prefix.toc"
    }
}

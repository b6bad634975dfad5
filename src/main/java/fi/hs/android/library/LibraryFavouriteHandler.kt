/*
 * Sets or clears a book's favourite flag on the server and keeps the library reading list in sync.
 * Marking sends a POST and unmarking sends a DELETE to the saveFavourite URL with the id filled
 * in, bypassing the HTTP cache. Any failure, including a missing URL, refreshes the controller's
 * reading list on the UI thread before the caller's callback receives false. Success only forwards
 * true. refresh reloads the favourites data, and external updates trigger a reading-list refresh.
 */
package fi.hs.android.library

import com.fenravo.android.runInUi
import fi.hs.android.common.api.UserStateService
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.async
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.network.post
import fi.hs.android.database.boa.FavouriteBooks
import fi.hs.android.common.api.db.reload
import fi.selbenix.booklibraryui.BookLibraryController
import info.ljungqvist.yaol.Observable
import okhttp3.CacheControl
import okhttp3.Request

internal class LibraryFavouriteHandler(
    private val controller: BookLibraryController,
    override val activeObservable: Observable<Boolean>,
    favourites: Observable<out DbResult<FavouriteBooks>>,
    private val network: Network,
    private val urlUtils: UrlUtils
) : UserStateService.Handler {

    /**
     * The cast drops the out projection so the field has the invariant declared type.
     */
    @Suppress("UNCHECKED_CAST")
    private val favourites: Observable<DbResult<FavouriteBooks>> = favourites as Observable<DbResult<FavouriteBooks>>

    override fun refresh() {
        favourites.reload.invoke(true)
    }

    override fun onExternalUpdate(state: Set<String>) {
        runInUi(controller::refreshReadingList)
    }

    override fun set(id: String, mark: Boolean, successCallback: (Boolean) -> Unit) {
        // Wraps the caller's callback so that failures also resync the reading list.
        val setCallback = { success: Boolean ->
            if (!success) {
                runInUi(controller::refreshReadingList)
            }

            successCallback(success)
        }

        urlUtils.getUrlOpt(pageParams("{id}" to id)) {
            boa.library?.saveFavourite
        }?.also {
            Request.Builder()
                .apply {
                    finalUrl(it)
                    if (mark) post() else delete()
                }
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build()
                .async(network) { result -> setCallback(result is Network.Result.Response.Success) }
        } ?: run {
            // With no URL available, failure is reported without sending any request.
            setCallback(false)
        }
    }
}

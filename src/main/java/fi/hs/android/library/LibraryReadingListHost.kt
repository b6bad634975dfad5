/*
 * Connects the book library's reading list to the login state and a library favourite service, so
 * the list is read and written only when logged in. Reads turn the service's state into Guids,
 * dropping entries for which newGuid returns null. Writes replace the stored set with the whole
 * list and send one analytics event per added or removed book. Logged-out users get an empty list,
 * a placeholder with a login button, and a login-required dialog on any edit.
 */
package fi.hs.android.library

import android.content.Context
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.LibraryFavoriteService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeDialogs
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.database.Database
import fi.selbenix.booklibraryui.BookLibraryController
import fi.selbenix.booklibraryui.model.ReadingList
import fi.selbenix.booklibraryui.model.ReadingListHost
import fi.selbenix.common.Guid
import org.koin.core.scope.Scope

fun readingListHost(
    safe: Safe,
    analytics: Analytics,
    safeDialogs: SafeDialogs,
    context: Context,
    safeLoginManager: SafeLoginManager,
    controller: BookLibraryController,
    db: Database,
    network: Network,
    unpersistedSettings: UnpersistedSettings,
    urlUtils: UrlUtils,
    scope: Scope,
): ReadingListHost = object : ReadingListHost {

    // Created once per host, so every method below shares this service and its state.
    private val favoriteService: LibraryFavoriteService = createLibraryFavouriteService(controller, db, network, scope, unpersistedSettings, urlUtils, context)

    override fun emptyListPlaceholder(): ReadingListHost.EmptyListPlaceholderStrings {
        return if (safe.isLoggedIn) {
            ReadingListHost.EmptyListPlaceholderStrings(
                context.getString(R.string.libraryEmptyReadingListDescriptionLoggedIn),
                null,
            )
        } else {
            // Only the logged-out placeholder has a button label, and
            // onEmptyListPlaceholderButtonClicked handles its click.
            ReadingListHost.EmptyListPlaceholderStrings(
                context.getString(R.string.libraryEmptyReadingListDescriptionNotLoggedIn),
                context.getString(R.string.libraryEmptyReadingListButtonNotLoggedIn)
            )
        }
    }

    override fun readingList(): ReadingList {
        return if (safe.isLoggedIn) {
            // Example: state {a, b, x} where newGuid(x) is null gives a list of the two Guids for
            // a and b.
            ReadingList(null, favoriteService.state.asSequence().mapNotNull(Guid.Companion::newGuid).toList())
        } else {
            ReadingList(null, emptyList())
        }
    }

    override fun onDidUpdateReadingList(list: ReadingList, oldReadingList: ReadingList) {
        if (safe.isLoggedIn) {
            // The full new list replaces the stored set, so duplicate Guids collapse into one
            // entry.
            favoriteService.set(list.bookGuids.map(Guid::toString).toSet(), null)
            // List minus keeps new entries absent from the old list. For example, old [a, b] and
            // new [b, c] give added [c], and below, removed [a].
            val itemsAdded = list.bookGuids - (oldReadingList?.bookGuids ?: emptyList())
            itemsAdded.forEach { guid ->
                analytics.sendEvent("hskirjasto", "lisää-lukulistalle", guid.toString())
            }
            oldReadingList?.bookGuids.let { oldGuids ->
                val itemsRemoved = oldGuids?.minus(list.bookGuids) ?: emptyList()
                itemsRemoved.forEach { guid ->
                    analytics.sendEvent("hskirjasto", "poista-lukulistalta", guid.toString())
                }
            }
        } else {
            // Logged out, the edit is not stored, and only a login dialog with an empty callback
            // is shown.
            safeDialogs.showLoginRequiredForLibraryDialog {}
        }
    }

    override fun onEmptyListPlaceholderButtonClicked() {
        // Once login succeeds, later calls to readingList and emptyListPlaceholder take their
        // logged-in branches.
        safeLoginManager.openLogin(context, SafeViewType.DirectLogin)
    }
}

/*
 * Builds a favourite service for the book library whose state follows the database only while the
 * library fragment is visible and a library endpoint is configured. One activity observable gates
 * both the database stream and the handler, and the database results become the service's state
 * set.
 */
package fi.hs.android.library

import android.content.Context
import com.fenravo.android.extensions.noOp3
import com.fenravo.android.isNotNull
import com.fenravo.android.time.minutes
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.LibraryFavoriteService
import fi.hs.android.common.api.config.endpoints
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.database.Database
import fi.hs.android.database.UserStateServiceImpl
import fi.hs.android.database.boa.FavouriteBooks
import fi.selbenix.booklibraryui.BookLibraryController
import fi.selbenix.common.Guid
import info.ljungqvist.yaol.ImmutableObservable
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger {}

fun createLibraryFavouriteService(
    bookLibraryController: BookLibraryController,
    db: Database,
    network: Network,
    scope: Scope,
    unpersistedSettings: UnpersistedSettings,
    urlUtils: UrlUtils,
    context: Context
): LibraryFavoriteService {
    // Check that we are currently in the library fragment and the library endpoint is defined
    val activeObservable: Observable<Boolean> = unpersistedSettings.libraryFragmentVisibilityObservable.map { isShowingFragment -> (context.endpoints.boa.library.isNotNull() && isShowingFragment) }
    // flatMap switches source whenever activity changes: active follows the database favourites,
    // inactive emits a constant NotReady failure.
    val dbObservable = activeObservable.flatMap { active ->
        if (active) {
            db.getLibraryFavourites()
        } else {
            ImmutableObservable(DbResult.Failure.NotReady)
        }
    }
    // Any non-success result, including that NotReady, becomes an empty set, so state is empty
    // while the library is hidden.
    val dbState = dbObservable.map { result -> if (result is DbResult.Success<FavouriteBooks>) result.value.books.toSet() else emptySet() }
    // The handler gets the same activeObservable and dbObservable that drive dbState.
    return object : LibraryFavoriteService, UserStateServiceImpl(
        scope,
        LibraryFavouriteHandler(bookLibraryController, activeObservable, dbObservable, network, urlUtils),
        dbState,
        noOp3,
        unpersistedSettings.inForegroundObservable,
        5.minutes,
        0.minutes,
    ) {}
}

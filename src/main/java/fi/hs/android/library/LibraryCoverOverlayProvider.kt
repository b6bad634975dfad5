/*
 * Builds a cover overlay provider that labels the weekly book's cover with the days left until it
 * expires. The weekly-book observable joins the entitlement flag and the library-visibility flag.
 * When both are true, it switches to the database's weekly book; otherwise it holds a fixed NoUrl
 * failure. Each overlay request reads the observable's current value. It returns a title and a
 * plural description only when the cover's Guid, its type and a non-zero, not-yet-passed expiry
 * all match.
 */
package fi.hs.android.library

import android.content.Context
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.milliseconds
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.database.Database
import fi.hs.android.database.boa.WeeklyBook
import fi.hs.android.common.api.db.toOption
import fi.selbenix.booklibraryui.BookCoverOverlayProvider
import fi.selbenix.booklibraryui.BookCoverOverlayProvider.Description
import fi.selbenix.booklibraryui.BookCoverOverlayProvider.Type
import fi.selbenix.common.Guid
import info.ljungqvist.yaol.ImmutableObservable
import info.ljungqvist.yaol.Observable

/**
 * Only these cover types get the weekly-book overlay; any other type yields null.
 */
val coverOverlayTypes = listOf(
    Type.FEATURED_BOOK_LIST_ITEM,
    Type.LIBRARY_LIST_ITEM,
    Type.BOOK_DETAILS,
    Type.FEATURED_BOOK
)

fun coverOverlayProvider(
    context: Context,
    entitlements: UserEntitlements,
    settings: UnpersistedSettings,
    db: Database
): BookCoverOverlayProvider = object : BookCoverOverlayProvider {

    private val weeklyBook: Observable<DbResult<WeeklyBook>> =
        entitlements.canAccessWeeklyBookObservable
            .join(settings.libraryFragmentVisibilityObservable) { libraryEnabled, fragmentVisible -> libraryEnabled && fragmentVisible }
            .flatMap { weeklyBookEnabled: Boolean ->
                if (!weeklyBookEnabled) return@flatMap ImmutableObservable<DbResult<WeeklyBook>>(DbResult.Failure.NoUrl)
                db.getLibraryWeeklyBook(false)
            }

    override fun overlayForBookCover(guid: Guid, type: Type): Description? {
        val option = weeklyBook.value.toOption() ?: return null
        val bookId = option.bookId ?: return null
        val expires = option.expires ?: return null
        val book = option
            .takeIf { guid == Guid.newGuid(bookId) }
            ?.takeIf { type in coverOverlayTypes }
            ?.takeIf { expires.toLong() != 0L }
        return book?.let {
            val now = Timestamp.AbsoluteTime.now()
            val time = Timestamp.AbsoluteTime.create(it.expires ?: 0L)
            // Both timestamps must share a time source, or their difference would be meaningless;
            // a mismatch throws.
            require(now.timeSource == time.timeSource) { "not same time source in $now and $time" }
            // Time remaining until the book expires
            val diff = (time.timestampMs - now.timestampMs).milliseconds
            // A negative difference means the book has already expired, so there is no overlay; an
            // expiry 1000 ms before now gives -1000 and null.
            return@let if (diff.value >= 0) diff else null
        }?.let {
            // toDays truncates, so 36 hours left becomes 1 day and 20 hours becomes 0.
            val daysLeft = it.timeUnit.toDays(it.value).toInt()
            val description = context.resources.getQuantityString(
                R.plurals.libraryWeeklyBookCoverDescriptionTimeLeft,
                daysLeft
            ).format(
                daysLeft
            )
            Description(context.getString(R.string.libraryWeeklyBookCoverTitle), description)
        }
    }
}

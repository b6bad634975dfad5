/*
 * Builds a BookEventLogger from a metadata provider, the categories and a library, together with
 * the HTTP event logger given at construction. It then publishes the logger through
 * Provider.bookEventLogger. Each call creates a new logger and replaces the one stored before.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.analytics.BookEventLogger
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.metadata.BookMetadataProvider
import fi.selbenix.common.Optional
import fi.selbenix.common.analytics.http.HttpEventLogger

internal class EventLoggerSetup(
    private val httpEventLogger: HttpEventLogger,
) : (Triple<BookMetadataProvider, BookLibraryCategories, BookLibrary>) -> Unit {
    override fun invoke(
        triple: Triple<BookMetadataProvider, BookLibraryCategories, BookLibrary>
    ) {
        val (bookMetadataProvider, bookLibraryCategories, bookLibrary) = triple
        // The constructor takes the library first, then the HTTP logger, metadata provider and
        // categories, not the triple's order.
        val bookLibraryLogger = BookEventLogger(
            bookLibrary,
            httpEventLogger,
            bookMetadataProvider,
            bookLibraryCategories,
        )
        Provider.bookEventLogger.set(Optional(bookLibraryLogger))
    }
}

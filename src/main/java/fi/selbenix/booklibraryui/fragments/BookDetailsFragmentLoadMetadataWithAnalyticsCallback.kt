/*
 * Logs that the book details view was opened, passing the captured metadata; with an empty logger
 * Optional nothing is logged.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.analytics.BookEventLogger
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Optional

internal class BookDetailsFragmentLoadMetadataWithAnalyticsCallback(private val metadata: Metadata) : (Optional<BookEventLogger>) -> Unit {
    override fun invoke(bookEventLoggerOptional: Optional<BookEventLogger>) {
        bookEventLoggerOptional.value?.logEvent("Did open book details view", metadata)
    }
}

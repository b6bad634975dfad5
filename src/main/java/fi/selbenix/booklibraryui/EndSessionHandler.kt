/*
 * Ends the session of the library event logger when the Optional holds one.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.common.Optional
import fi.selbenix.common.analytics.LibraryEventLogger

internal object EndSessionHandler : (Optional<LibraryEventLogger>) -> Unit {
    override fun invoke(libraryEventLogger: Optional<LibraryEventLogger>) {
        // If the Optional is empty, nothing happens.
        libraryEventLogger.value?.endSession()
    }
}

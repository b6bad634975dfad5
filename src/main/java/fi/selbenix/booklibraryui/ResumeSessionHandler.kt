/*
 * Resumes the session of the library event logger when the Optional holds one, and does nothing
 * when it is empty.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.common.Optional
import fi.selbenix.common.analytics.LibraryEventLogger

internal object ResumeSessionHandler : (Optional<LibraryEventLogger>) -> Unit {
    override fun invoke(libraryEventLogger: Optional<LibraryEventLogger>) {
        libraryEventLogger.value?.resumeSession()
    }
}

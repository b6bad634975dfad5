package fi.selbenix.common.analytics

/**
 * Receives the library's analytics events and the start, resume and end of each session.
 */
interface LibraryEventLogger {
    fun onEvent(event: Event)

    fun startSession()

    fun resumeSession()

    fun endSession()
}

package fi.pridarel.core.base.utils.logging

/**
 * Reports nothing.
 */
object ExceptionHandler {

    /**
     * Entry point for uncategorized errors; currently does not report anything.
     * */
    @JvmStatic
    fun logUncategorizedError(message: String, cause: Throwable?): Unit? {
        return null
    }
}

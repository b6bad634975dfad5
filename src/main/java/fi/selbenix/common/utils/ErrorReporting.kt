package fi.selbenix.common.utils

/**
 * Receives the SDK's error reports and breadcrumbs (the host app's crash reporter).
 */
interface ErrorReporting {
    fun sendErrorReport(throwable: Throwable)
    fun sendErrorReport(throwable: Throwable, contextTitle: String?, context: Any?)
    fun sendErrorReport(message: String)
    fun sendErrorReport(message: String, contextTitle: String?, context: Any?)
    fun addBreadcrumb(message: String)
}

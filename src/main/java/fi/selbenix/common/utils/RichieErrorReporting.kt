/*
 * Forwards error reports and breadcrumbs to a single delegate ErrorReporting set through
 * configure; until one is set, each call only logs that no reporter exists. The overloads without
 * context pass nulls, and a null context title becomes "Context" before delegating. Breadcrumbs
 * are also logged at debug level even without a delegate.
 */
package fi.selbenix.common.utils

import fi.selbenix.common.Log

@Suppress("MemberVisibilityCanBePrivate", "unused")
object RichieErrorReporting : ErrorReporting {

    private var errorReporter: ErrorReporting? = null

    fun configure(errorReporter: ErrorReporting) {
        // Only the first configure call takes effect; later calls log and keep the existing
        // reporter.
        if (this.errorReporter != null) {
            Log.info { "Error reporter has been set." }
        } else {
            this.errorReporter = errorReporter
        }
    }

    override fun sendErrorReport(throwable: Throwable) {
        sendErrorReport(throwable, contextTitle = null, context = null)
    }

    override fun sendErrorReport(throwable: Throwable, contextTitle: String?, context: Any?) {
        // Copying the mutable property into a local allows the null check to smart-cast it.
        val errorReporter = errorReporter
        if (errorReporter == null) {
            Log.info { "Error reporter not set." }
        } else {
            errorReporter.sendErrorReport(throwable, contextTitle ?: "Context", context)
        }
    }

    override fun sendErrorReport(message: String) {
        sendErrorReport(message, contextTitle = null, context = null)
    }

    override fun sendErrorReport(message: String, contextTitle: String?, context: Any?) {
        val errorReporter = errorReporter
        if (errorReporter == null) {
            Log.info { "Error reporter not set." }
        } else {
            errorReporter.sendErrorReport(message, contextTitle ?: "Context", context)
        }
    }

    override fun addBreadcrumb(message: String) {
        Log.debug { message }

        val errorReporter = errorReporter
        if (errorReporter == null) {
            Log.info { "Error reporter not set." }
        } else {
            errorReporter.addBreadcrumb(message)
        }
    }
}

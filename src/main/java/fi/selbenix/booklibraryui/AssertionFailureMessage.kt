/*
 * Supplies the fixed log message text used to report assertion failures.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.common.Log

object AssertionFailureMessage : Log.LogMessage {
    override fun message(): String {
        return "Assertion failure!"
    }
}

/*
 * Singleton log message object; message() returns "Assertion failure!" on every call.
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.Log

object StartDownloadAssertionFailure2 : Log.LogMessage {
    override fun message(): String = "Assertion failure!"
}

/*
 * Singleton Log.LogMessage that always yields the text "Assertion failure!".
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.Log

object StartDownloadAssertionFailure3 : Log.LogMessage {
    override fun message(): String = "Assertion failure!"
}

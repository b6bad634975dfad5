/*
 * Singleton Log.LogMessage that always yields the text "Assertion failure!".
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.Log

object StopLoadingAssertionFailure2 : Log.LogMessage {
    override fun message(): String = "Assertion failure!"
}

/*
 * Singleton Log.LogMessage whose message is always "Assertion failure!".
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.Log

object LoadStateAssertionFailure1 : Log.LogMessage {
    override fun message(): String = "Assertion failure!"
}

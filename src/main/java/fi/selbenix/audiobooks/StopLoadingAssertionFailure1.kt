/*
 * Singleton log message object; message() returns "Assertion failure!" on every call.
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.Log

object StopLoadingAssertionFailure1 : Log.LogMessage {
    override fun message(): String = "Assertion failure!"
}

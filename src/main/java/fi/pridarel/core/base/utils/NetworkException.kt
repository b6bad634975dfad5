/*
 * Throwable for network failures, which NetworkErrorDialog offers to retry.
 */
package fi.pridarel.core.base.utils

class NetworkException(message: String, cause: Throwable? = null) : Throwable(message, null)

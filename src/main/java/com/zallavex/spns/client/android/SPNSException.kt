/*
 * Base exception for SPNS errors, carrying a message and optionally a cause.
 */
package com.zallavex.spns.client.android

open class SPNSException : Exception {
    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}

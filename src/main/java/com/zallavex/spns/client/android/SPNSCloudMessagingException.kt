/*
 * Base exception for cloud messaging failures; it is open so that narrower failures can subclass
 * it.
 */
package com.zallavex.spns.client.android

open class SPNSCloudMessagingException : SPNSException {
    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}

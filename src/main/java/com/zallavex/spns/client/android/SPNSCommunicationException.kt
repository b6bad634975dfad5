/*
 * Exception for failed communication that can carry an HTTP response code; the code stays null
 * unless a constructor that takes it is used.
 */
package com.zallavex.spns.client.android

class SPNSCommunicationException : SPNSException {
    /**
     * Null means no response code was known when the exception was created.
     */
    var responseCode: Int? = null

    constructor(message: String) : super(message)

    constructor(message: String, responseCode: Int?) : super(message) {
        this.responseCode = responseCode
    }

    constructor(message: String, cause: Throwable) : super(message, cause)

    constructor(message: String, responseCode: Int?, cause: Throwable) : super(message, cause) {
        this.responseCode = responseCode
    }
}

/*
 * Exception for missing or invalid SDK configuration, such as a bad properties file or a missing
 * secret.
 */
package com.zallavex.spns.client.android

class SPNSConfigurationException : SPNSException {
    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}

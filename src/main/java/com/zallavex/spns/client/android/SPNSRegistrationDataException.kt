/*
 * Exception type for invalid registration data, carrying only a message.
 */
package com.zallavex.spns.client.android

open class SPNSRegistrationDataException(message: String) : SPNSException(message)

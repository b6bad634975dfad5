package com.zallavex.spns.client.android

/**
 * Open so that more specific registration data errors can extend it.
 */
internal open class SPNSRegistrationDataException(message: String) : SPNSException(message)

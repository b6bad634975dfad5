/*
 * A cloud messaging failure that carries only a message and no cause.
 */
package com.zallavex.spns.client.android

class SPNSCloudServiceUnavailableException(errorMessage: String) : SPNSCloudMessagingException(errorMessage)

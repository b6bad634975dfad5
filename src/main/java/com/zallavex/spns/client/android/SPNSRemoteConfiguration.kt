/*
 * Holds the optional remote configuration items; each one stays null until it is set.
 */
package com.zallavex.spns.client.android

data class SPNSRemoteConfiguration (
    var location: SPNSConfigurationItem? = null,
    var deliveryStatistics: SPNSConfigurationItem? = null,
    var inApp: SPNSConfigurationItem? = null,
    var encryption: SPNSEncryptionConfigurationItem? = null
)

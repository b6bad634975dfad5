package com.zallavex.spns.client.android

/**
 * One feature switch of the remote configuration.
 */
open class SPNSConfigurationItem(@JvmField var enabled: Boolean = false) {
    var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }
}

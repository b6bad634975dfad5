/*
 * Holds the enabled flag and public key for encryption, with equality and hashing based on both
 * fields.
 */
package com.zallavex.spns.client.android

/**
 * Auxiliary class for passing configuration data for encryption.
 */
class SPNSEncryptionConfigurationItem(
    enabled: Boolean = false,
    var publicKey: String? = null
) : SPNSConfigurationItem(enabled) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SPNSEncryptionConfigurationItem) return false

        if (enabled != other.enabled) return false
        if (publicKey != other.publicKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals: enabled with no key gives 31, and disabled with no key gives 0.
        var result = 31 * (if (enabled) 1 else 0) + (publicKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SPNSEncryptionConfigurationItem(enabled=$enabled, publicKey=$publicKey)"
    }
}

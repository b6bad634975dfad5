package fi.selbenix.common.privacypolicy

/**
 * Tells whether the user has given the privacy policy consent named by a key.
 */
interface PrivacyPolicyConsentInterface {
    fun hasPrivacyConsentForKey(key: String): Boolean
}

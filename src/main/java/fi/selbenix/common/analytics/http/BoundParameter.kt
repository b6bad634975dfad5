package fi.selbenix.common.analytics.http

import fi.selbenix.common.privacypolicy.PrivacyPolicyConsentInterface

/**
 * A template parameter whose value the configuration binds to the user's state.
 */
interface BoundParameter {
    fun injectIntoContext(context: MutableMap<String, Any?>, privacyPolicyConsent: PrivacyPolicyConsentInterface)
}

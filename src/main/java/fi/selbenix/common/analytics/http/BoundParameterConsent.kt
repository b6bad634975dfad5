/*
 * Implements a BoundParameter that puts one of two configured JSON values into a template context
 * under a fixed name. Which value is used depends on whether the privacy policy consent object
 * reports consent for a key. The companion builds it from a config object, which
 * BoundParameterParser does for entries of type consent.
 */
package fi.selbenix.common.analytics.http

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import fi.selbenix.common.privacypolicy.PrivacyPolicyConsentInterface

class BoundParameterConsent(
    val name: String,
    val consentKey: String,
    val valueIfConsent: JsonElement,
    val valueIfNoConsent: JsonElement,
) : BoundParameter {
    override fun injectIntoContext(
        context: MutableMap<String, Any?>,
        privacyPolicyConsent: PrivacyPolicyConsentInterface,
    ) {
        if (privacyPolicyConsent.hasPrivacyConsentForKey(consentKey)) {
            // The value is stored as a JsonElement and replaces any entry already in the context
            // under this name.
            context[name] = valueIfConsent
        } else {
            context[name] = valueIfNoConsent
        }
    }

    companion object {
        /**
         * Expects {"parameter": ..., "value": {"consent_key": ..., "if_consent_given": ...,
         * "if_consent_not_given": ...}} and returns null when any of these members is absent,
         * instead of building a partial parameter.
         */
        fun fromConfig(jsonObject: JsonObject): BoundParameterConsent? {
            val parameterName = jsonObject.get("parameter")?.asString ?: return null
            val valueObject = jsonObject.get("value")?.asJsonObject ?: return null
            val consentKey = valueObject.get("consent_key")?.asString ?: return null
            val valueIfConsent = valueObject.get("if_consent_given") ?: return null
            val valueIfNoConsent = valueObject.get("if_consent_not_given") ?: return null
            return BoundParameterConsent(
                parameterName,
                consentKey,
                valueIfConsent,
                valueIfNoConsent,
            )
        }
    }
}

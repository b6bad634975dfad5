/*
 * Holds the analytics configuration as filled by Gson: external settings, bound parameters, events
 * per name, and which attributes need which consent key. The consent lookups are recomputed from
 * the attribute array on every access, so an absent array gives empty lists.
 */
package fi.selbenix.common.analytics.http

import com.google.gson.annotations.SerializedName

class HttpAnalyticsConfiguration {
    val consentKeys: List<String>
        get() = attributesRequiringPrivacyPolicyConsentKeys?.map { it.key } ?: listOf()

    @SerializedName("external")
    var external: Map<String, Map<String, Any?>>? = null

    @SerializedName("bound_parameters")
    var boundParameters: Array<BoundParameter?>? = null

    @SerializedName("attributes_requiring_privacy_policy_consent_keys")
    var attributesRequiringPrivacyPolicyConsentKeys: Array<ConsentKeyAttributes>? = null

    var events: HashMap<String, Array<HttpAnalyticsEvent>>? = null

    fun attributesForConsentKey(key: String): List<String> {
        return consentKeysMap[key] ?: listOf()
    }

    /**
     * Rebuilt on each call, and when two entries share a key, associate keeps the attributes of
     * the last one.
     */
    private val consentKeysMap: Map<String, List<String>> get() {
        return (attributesRequiringPrivacyPolicyConsentKeys ?: arrayOf()).associate { it.key to it.attributes }
    }
}

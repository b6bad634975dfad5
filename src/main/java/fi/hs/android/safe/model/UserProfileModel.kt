/*
 * Models a user profile read from JSON. It derives two UserProfile values: an opt-in flag from a
 * raw string, and the set of active subscribed features.
 */
package fi.hs.android.safe.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.auth.UserProfile

@JsonClass(generateAdapter = true)
data class UserProfileModel(override val userName: String? = null,
                            internal val odcValue: String,
                            override val hashedAccountId: String? = null,
                            override val accountIdEncoded: String? = null,
                            override val adId: String? = null,
                            override val entitlements: List<EntitlementModel>,
                            @Json(name = "subscribedFeatures") internal val _subscribedFeatures: Map<String, SubscribedFeatureModel>,
                            override val subscriptionDetails: SubscriptionDetailsModel,
                            override val articlePermissions: Map<String, Set<String>>) : UserProfile {
    /**
     * This is an exact, case-sensitive match, so only "OPTIN" gives true and "optin" gives false.
     */
    override val odcOptIn = odcValue == "OPTIN"
    /**
     * Keeps only active entries, then maps each key to the SubscribedFeature with an equal key.
     * Keys with no match are dropped.
     */
    override val subscribedFeatures = _subscribedFeatures.filterValues { it.active }.keys.mapNotNull { key ->
        SubscribedFeature.values().firstOrNull { feature -> feature.key == key }
    }.toSet()
}

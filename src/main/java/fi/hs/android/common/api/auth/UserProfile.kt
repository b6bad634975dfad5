/*
 * Account profile data: most identifiers, the permission map and subscriptionDetails may be null,
 * while subscribedFeatures, entitlements and odcOptIn are non-null.
 */
package fi.hs.android.common.api.auth

interface UserProfile {
    val hashedAccountId: String?
    val accountIdEncoded: String?
    val userName: String?
    val adId: String?
    val articlePermissions: Map<String, Set<String>>?
    val subscribedFeatures: Set<SubscribedFeature>
    val entitlements: List<Entitlement>
    val subscriptionDetails: SubscriptionDetails?
    val odcOptIn: Boolean
}

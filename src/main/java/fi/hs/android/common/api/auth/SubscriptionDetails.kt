/*
 * Three nullable subscriber flags plus a non-null integer legacyAdSubscriptionInfo.
 */
package fi.hs.android.common.api.auth

interface SubscriptionDetails {
    val isPremiumSubscriber: Boolean?
    val isMiniSubscriber: Boolean?
    val legacyAdSubscriptionInfo: Int
    val isSubscriber: Boolean?
}

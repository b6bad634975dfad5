package fi.hs.android.common.api.auth

/**
 * A feature of a subscription; [key] is its name in the user profile.
 */
enum class SubscribedFeature(val key: String) {
    LIBRARY("library"),
    EDITION("edition"),
    PREMIUM_ARTICLE("premium-article"),
    WEEKLY_BOOK("weekly-book")
}

package fi.hs.android.common

import fi.hs.android.common.api.auth.Entitlement
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.auth.SubscriptionDetails
import fi.hs.android.common.api.auth.UserProfile
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable

/** The account service as the tests set it: a user profile, or null when logged out. */
class TestSafe(profile: UserProfile? = null) : Safe {
    override val userProfileObservable: MutableObservable<UserProfile?> = mutableObservable(profile)
    override val userProfile: UserProfile? get() = userProfileObservable.value
    override val isLoggedInObservable: Observable<Boolean> = userProfileObservable.map { it != null }
    override val isLoggedIn: Boolean get() = userProfile != null
    override val isLoggedInOrIsAnonymousUser: Boolean get() = isLoggedIn
    override val fenravoAdIdObservable: Observable<String> = immutableObservable("ad-id")
    override val fenravoAdId: String = "ad-id"
    override val isPremiumSubscriberObservable: Observable<Boolean> = immutableObservable(false)
    override val isPremiumSubscriber: Boolean = false
    override val isMiniSubscriberObservable: Observable<Boolean> = immutableObservable(false)
    override val hasNoEntitlements: Boolean get() = userProfile?.entitlements.isNullOrEmpty()
}

/** A logged-in user with the given features and, per brand, the article types the user may read. */
class TestProfile(
    override val subscribedFeatures: Set<SubscribedFeature>,
    override val articlePermissions: Map<String, Set<String>>?
) : UserProfile {
    override val hashedAccountId: String? = "hashed"
    override val accountIdEncoded: String? = "account"
    override val userName: String? = "user"
    override val adId: String? = null
    override val entitlements: List<Entitlement> = emptyList()
    override val subscriptionDetails: SubscriptionDetails? = null
    override val odcOptIn: Boolean = true
}

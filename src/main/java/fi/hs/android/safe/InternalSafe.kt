/*
 * Publishes the signed-in user's state as observables derived from one stored session token. The
 * token's JWT string lives in a preference; reading it builds a SessionToken, and writing a
 * SessionToken stores its jwtToken. The profile is mapped from the token payload, and the login,
 * entitlement, subscription and ad-id values are mapped from that profile, so setting
 * sessionTokenObservable updates all of them.
 */
package fi.hs.android.safe

import android.content.Context
import com.fenravo.android.extensions.isNotNullOrEmpty
import com.fenravo.android.isNotNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.UserProfile
import fi.hs.android.safe.model.SessionToken
import fi.hs.android.safe.model.SessionTokenPayload
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

/**
 * The constructor is private; create supplies a preference factory on the "SAFE" store.
 */
class InternalSafe private constructor(moshi: Moshi, preferenceFactory: ObservablePreferenceFactory, saIdCache: SaIdCache) : Safe {

    private val sessionTokenAdapter: JsonAdapter<SessionTokenPayload> = moshi.adapter(SessionTokenPayload::class.java)

    /**
     * Setting null clears the stored string, and a missing stored string reads as a null token.
     */
    internal val sessionTokenObservable: MutableObservable<SessionToken?> =
        preferenceFactory
            .stringOptPreference("sessionToken").twoWayMap(
                {
                    it?.run(::createSessionToken)
                },
                { _, token: SessionToken? ->
                    token?.jwtToken
                }
            )

    override val userProfileObservable =
        sessionTokenObservable.map { it?.payload?.userProfile }

    override val userProfile: UserProfile? by userProfileObservable

    /**
     * Uses the profile's adId only when odcOptIn is true; with no profile, no opt-in or a null
     * adId it falls back to the cached saId, e.g. opt-in false with saId "x" gives "x".
     */
    override val fenravoAdIdObservable =
        userProfileObservable.join(saIdCache.saIdObservable) { profile, saId ->
            profile?.adId?.takeIf {
                profile.odcOptIn
            } ?: saId
        }

    override val fenravoAdId: String? by fenravoAdIdObservable

    /**
     * A profile whose userName is null or empty counts as not logged in, even with a token.
     */
    override val isLoggedInObservable =
        sessionTokenObservable
            .join(userProfileObservable) { sessionToken, userProfile: UserProfile? ->
                sessionToken.isNotNull() && userProfile.isNotNull() && userProfile?.userName.isNotNullOrEmpty()
            }

    override val isLoggedIn: Boolean by isLoggedInObservable

    /**
     * A null profile and a null or empty entitlements list both count as no entitlements.
     */
    val hasNoEntitlementsObservable = userProfileObservable.map { it?.entitlements.isNullOrEmpty() }
    override val hasNoEntitlements: Boolean by hasNoEntitlementsObservable

    // A profile without a user name belongs to an anonymous user.
    val isAnonymousUser: Boolean
        get() = userProfile != null && userProfile?.userName.isNullOrEmpty()

    /**
     * A missing profile or missing subscription details count as not subscribed.
     */
    override val isPremiumSubscriberObservable =
        userProfileObservable.map { it?.subscriptionDetails?.isPremiumSubscriber ?: false }
    override val isPremiumSubscriber: Boolean by isPremiumSubscriberObservable

    override val isMiniSubscriberObservable =
        userProfileObservable.map { it?.subscriptionDetails?.isMiniSubscriber ?: false }
    val isMiniSubscriber: Boolean by isMiniSubscriberObservable

    /**
     * False only when there is no profile, or when a profile has a user name but no token.
     */
    override val isLoggedInOrIsAnonymousUser: Boolean
        get() = isAnonymousUser || isLoggedIn

    /**
     * Builds the token through jwtPayload, which is given the Moshi adapter and the SessionToken
     * constructor.
     */
    internal fun createSessionToken(jwtToken: String) =
        jwtToken.jwtPayload(
            adapter = sessionTokenAdapter,
            wrapper = ::SessionToken
        )

    companion object {
        fun create(moshi: Moshi, context: Context, saIdCache: SaIdCache) =
            InternalSafe(
                moshi = moshi,
                preferenceFactory = ObservablePreferenceFactory.create(context, "SAFE"),
                saIdCache = saIdCache
            )
    }
}

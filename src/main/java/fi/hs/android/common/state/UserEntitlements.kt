/*
 * Reports which subscribed features and article permissions the current user holds, both as
 * one-time reads of the current profile and as observables that emit again when the profile
 * changes. Every feature check comes down to membership in the profile's subscribedFeatures, and a
 * missing profile counts as an empty set. Paywall decisions combine the article's own flags, a
 * settings override and the profile's permissions for this brand. Instances come only from the
 * companion factory, which takes the brand from the context.
 */
package fi.hs.android.common.state

import android.content.Context
import com.fenravo.android.isNull
import com.fenravo.android.weakDelegate
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.model.ArticleBase
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.siteBrand
import fi.fenravo.kit.sanomakit_analytics_base.events.UserInfoParameter
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class UserEntitlements private constructor(
    private val safe: Safe,
    private val settings: Settings,
    private val brand: String
) {
    /**
     * Each feature observable is derived from this one mapped stream, so when there is no profile
     * it yields an empty set and every feature reads false.
     */
    private val subscribedFeaturesObservable by weakDelegate {
        safe.userProfileObservable.map { it?.subscribedFeatures.orEmpty() }
    }
    private val canAccessLibraryObservable by weakDelegate {
        canAccessObservable(SubscribedFeature.LIBRARY)
    }
    private val canAccessEditionObservable by weakDelegate {
        canAccessObservable(SubscribedFeature.EDITION)
    }
    private val canAccessPremiumArticleObservable by weakDelegate {
        canAccessObservable(SubscribedFeature.PREMIUM_ARTICLE)
    }
    /**
     * Whether the user's subscription shows the library's weekly book.
     */
    val canAccessWeeklyBookObservable by weakDelegate {
        canAccessObservable(SubscribedFeature.WEEKLY_BOOK)
    }

    val subscribedFeatures: Set<SubscribedFeature>
        get() = safe.userProfile?.subscribedFeatures.orEmpty()

    fun canAccess(feature: SubscribedFeature): Boolean =
        subscribedFeatures.contains(feature)

    fun canAccessObservable(feature: SubscribedFeature): Observable<Boolean> =
        subscribedFeaturesObservable.map { it.contains(feature) }

    val canAccessLibrary
        get() = canAccess(SubscribedFeature.LIBRARY)

    val canAccessEdition
        get() = canAccess(SubscribedFeature.EDITION)

    val canAccessPremiumArticle
        get() = canAccess(SubscribedFeature.PREMIUM_ARTICLE)

    /**
     * True only when the article asks for a paywall, has a paid type, settings do not hide
     * paywalls, and this brand's permission set lacks that type; for example, a paid type granted
     * only under another brand still gives true.
     */
    fun shouldShowHardPaywall(articleBase: ArticleBase): Boolean {
        return articleBase.showPaywall &&
                !articleBase.paidType.isNull() &&
                !settings.hidePaywall &&
                safe.userProfile?.articlePermissions
                    ?.get(brand).orEmpty()
                    .contains(articleBase.paidType)
                    .not()
    }

    fun shouldShowHardPaywallObservable(articleBase: ArticleBase): Observable<Boolean> =
        when {
            // The article-level checks return constant false streams without subscribing to
            // settings or the profile, and the profile stream is followed only while hidePaywall
            // is false.
            !articleBase.showPaywall -> false.immutableObservable()
            articleBase.paidType.isNull() -> false.immutableObservable()
            else -> settings.hidePaywallObservable.flatMap { paywallHidden ->
                if (paywallHidden)
                    false.immutableObservable()
                else {
                    safe.userProfileObservable.map { userProfile ->
                        userProfile?.articlePermissions
                            ?.get(brand).orEmpty()
                            .contains(articleBase.paidType)
                            .not()
                    }
                }
            }
        }

    // The legacy ad subscription info is the ordinal of the matching analytics parameter
    fun getSubscriptionInfo(): UserInfoParameter =
        safe.userProfile?.subscriptionDetails?.let {
            // An info value outside the enum's range gives null through getOrNull and so falls
            // back to NOT_LOGGED_IN, the same as a missing profile or missing details.
            UserInfoParameter.values().getOrNull(it.legacyAdSubscriptionInfo)
        } ?: UserInfoParameter.NOT_LOGGED_IN

    companion object {
        fun create(safe: Safe, settings: Settings, context: Context) =
            UserEntitlements(safe, settings, context.siteBrand)
    }
}

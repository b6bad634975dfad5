/*
 * Reports article views and impressions for personalization analytics. articleView only reports
 * views that were visible long enough. It turns the view context into placeholder-value pairs,
 * drops pairs without a value and sends a GET to the article URL that UrlUtils builds from them.
 * impressionDataBuilder hands the injected collaborators, this engine and the current consent list
 * to an ImpressionsData.Builder. send is the shared GET path and bypasses the HTTP cache.
 */
package fi.hs.android.analytics.personalization

import android.content.Context
import com.fenravo.android.extensions.logv
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.GarlerenHelper
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.analytics.ImpressionsDataBuilder
import fi.hs.android.common.api.analytics.PersonalizationAnalytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.network.send
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.profileIdOrAnonymousProfileId
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging
import okhttp3.CacheControl
import okhttp3.Request
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger {}

/**
 * Dependencies are injected lazily from the Koin scope given at construction.
 */
internal class PersonalizationAnalyticsEngine(scope: Scope) : PersonalizationAnalytics {

    val garlerenHelper: GarlerenHelper by scope.inject()
    val moshi: Moshi by scope.inject()
    val network: Network by scope.inject()
    val remoteConfigComponent: Observable<RemoteConfig> by scope.inject()
    val remoteConfig: RemoteConfig by remoteConfigComponent
    val urlUtils: UrlUtils by scope.inject()
    val safe: Safe by scope.inject()
    val visitId: VisitId by scope.inject()
    val consents: Consents by scope.inject()

    /**
     * Impression endpoint, resolved from the userAnalytics.impressions entry.
     */
    internal val impressionsUrl: FinalUrl by urlUtils.getUrlObservable { userAnalytics.impressions }

    /**
     * Builds the article view URL from the userAnalytics.article entry and the given parameters.
     */
    fun articleUrl(params: Set<Pair<String, String>>): FinalUrl =
        urlUtils.getUrl(params) { userAnalytics.article }

    override fun articleView(
        context: Context,
        visibilityTimeInSeconds: Long,
        articleId: String?,
        sectionId: Long?,
        hasAccessToArticle: Boolean,
        source: ArticleSource,
    ) {
        // Views shorter than five seconds are not reported at all, e.g. 4 sends nothing and 5
        // sends a request.
        if (visibilityTimeInSeconds >= 5) {
            val subscriptionDetails = safe.userProfile?.subscriptionDetails
            val isSubscriber: Boolean = subscriptionDetails?.isSubscriber ?: false
            // Each key is a placeholder paired with a value of any type. mapNotNull removes pairs
            // whose value is null, so a missing article id, section id or metadata field leaves
            // that placeholder out. Subscriptions and consents are joined with commas, e.g.
            // ["a","b"] becomes "a,b", and an empty list becomes null and is dropped. isSubscriber
            // is false when there is no profile.
            send(articleUrl(pageParams(*listOf(
                "{brd}"  to context.analyticsBrand,
                "{p}"    to context.profileIdOrAnonymousProfileId(safe),
                "{a}"    to articleId,
                "{s}"    to sectionId,
                "{o}"    to source.personalizationAnalyticsSource,
                "{i}"    to source.fromImpression,
                "{t}"    to getDeviceTime(),
                "{r}"    to hasAccessToArticle,
                "{d}"    to "android",
                "{m}"    to garlerenHelper.countyCode,
                "{k}"    to garlerenHelper.cityCode,
                "{l}"    to safe.isLoggedIn,
                "{g}"    to remoteConfig.splitTestVariantName(source),
                "{b}"    to safe.subscriptions().takeIf { it.isNotEmpty() }?.joinToString(","),
                "{su}"  to isSubscriber,
                "{sz}"   to context.viewportSize(),
                "{ty}"   to source.peAnalyticsMetadata?.type,
                "{po}"   to source.peAnalyticsMetadata?.position,
                "{pt}"   to source.peAnalyticsMetadata?.positionType,
                "{pg}"   to source.peAnalyticsMetadata?.positionInGroup,
                "{vi}"   to visitId.value,
                "{c}"    to consents.consentList().takeIf { it.isNotEmpty() }?.joinToString(","),
            ).mapNotNull { (l, r) -> (r?.let { l to it }) }
             .logv(logger) { "sending articleView $it" }
             .toTypedArray())))
        }
    }

    /**
     * Consents are read once here and passed as a list, so the builder keeps the consents as they
     * were when it was created.
     */
    override fun impressionDataBuilder(context: Context, source: String, testGroup: String?): ImpressionsDataBuilder = ImpressionsData.Builder(
        garlerenHelper = garlerenHelper,
        moshi = moshi,
        network = network,
        personalizationAnalyticsEngine = this,
        safe = safe,
        context = context,
        source = source,
        testGroup = testGroup,
        visitId = visitId,
        consents = consents.consentList(),
    ) {
        // Passed as a lambda, so the builder gets the profile id by calling it rather than
        // receiving a fixed value.
        context.profileIdOrAnonymousProfileId(safe)
    }

    /**
     * Issues a GET to an already built URL with FORCE_NETWORK, so no cached response is used.
     */
    fun send(url: FinalUrl) {
        Request.Builder()
            .finalUrl(url)
            .get()
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
            .send(network)
    }
}

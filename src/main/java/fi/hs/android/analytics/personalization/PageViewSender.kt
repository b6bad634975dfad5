/*
 * Turns article and section views into JSON page view events and posts them to the personalization
 * page view endpoint. Both public methods gather the same context from shared collaborators:
 * profile, location codes, login and subscription state, visit id, consents and split test group.
 * Each fills a PageView and hands it to the private send extension. That extension serializes the
 * event with a Moshi adapter, logs the JSON and posts it through Network without using the HTTP
 * cache.
 */
package fi.hs.android.analytics.personalization

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.fenravo.android.extensions.logv
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import fi.hs.android.analytics.analyticsUrl
import fi.hs.android.common.api.GarlerenHelper
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.network.MEDIA_TYPE_JSON
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.api.network.send
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.profileIdOrAnonymousProfileId
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger {}

class PageViewSender(scope: Scope) {
    /**
     * Each collaborator is resolved from the scope on first use. The delegates and adapter below
     * read urlUtils, remoteConfigComponent and moshi, so those three are fetched as soon as the
     * sender is constructed.
     */
    private val visitId by lazy { scope.get<VisitId>() }
    private val consents by lazy { scope.get<Consents>() }
    private val safe by lazy { scope.get<Safe>() }
    private val remoteConfigComponent by lazy { scope.get<Observable<RemoteConfig>>() }
    /**
     * Delegates to the observable, so each event uses whatever RemoteConfig it holds when the
     * event is built.
     */
    private val remoteConfig by remoteConfigComponent
    private val network by lazy { scope.get<Network>() }
    private val urlUtils by lazy { scope.get<UrlUtils>() }
    private val garlerenHelper by lazy { scope.get<GarlerenHelper>() }
    private val moshi by lazy { scope.get<Moshi>() }
    /**
     * Page view endpoint, taken from the userAnalytics.pageview entry through UrlUtils.
     */
    private val pageViewUrl by urlUtils.getUrlObservable { userAnalytics.pageview }
    private val pageViewAdapter: JsonAdapter<PageView> = moshi.adapter(object : TypeToken<PageView>() {}.type)

    fun sendArticlePageView(
        context: Context,
        article: Article,
        hasAccessToArticle: Boolean,
        source: ArticleSource
    ) {
        // Article ids that are not numeric become null, e.g. "123" gives 123 and "abc" gives null.
        // A missing referrer is sent as an empty string, and an empty subscription list is
        // replaced by null. isSubscriber falls back to false when there is no profile or no
        // subscription details.
        PageView(
            brand = context.analyticsBrand,
            profileId = context.profileIdOrAnonymousProfileId(safe),
            source = source.personalizationAnalyticsSource,
            platform = "android",
            deviceTime = getDeviceTime(),
            articleId = article.id.toLongOrNull(),
            nodeId = article.sectionId,
            tagId = null,
            url = article.analyticsMetadata.analyticsUrl(true),
            hasAccessToArticle = hasAccessToArticle,
            referrer = source.referrer ?: "",
            resourceType = article.analyticsMetadata.pageType,
            county = garlerenHelper.countyCode,
            city = garlerenHelper.cityCode,
            testGroup = remoteConfig.splitTestVariantName(source),
            subscriptions = safe.subscriptions().ifEmpty { null },
            isSubscriber = safe.userProfile?.subscriptionDetails?.isSubscriber ?: false,
            loggedIn = safe.isLoggedIn,
            viewportSize = context.viewportSize(),
            visitId = visitId.value,
            consent = consents.consentList()
        ).send()
    }

    /**
     * Records a view of a section or tag page. When page is null, the split test lookup gets a
     * null variant.
     */
    fun fromSectionView(
        context: Context,
        analyticsMetadata: AnalyticsMetadata,
        page: RemoteConfig.Page?
    ) {
        // Section views carry no article id or access flag and use the fixed source "other". Node
        // and tag ids come from the metadata, and the subscription list is passed as is, even when
        // empty.
        PageView(
            brand = context.analyticsBrand,
            profileId = context.profileIdOrAnonymousProfileId(safe),
            source = "other",
            platform = "android",
            deviceTime = getDeviceTime(),
            articleId = null,
            nodeId = analyticsMetadata.nodeId,
            tagId = analyticsMetadata.tagId,
            url = analyticsMetadata.analyticsUrl(true),
            hasAccessToArticle = null,
            referrer = "",
            resourceType = analyticsMetadata.pageType,
            county = garlerenHelper.countyCode,
            city = garlerenHelper.cityCode,
            testGroup = remoteConfig.splitTests.getSplitTestVariantName(page?.splitTestVariant),
            subscriptions = safe.subscriptions(),
            isSubscriber = safe.userProfile?.subscriptionDetails?.isSubscriber ?: false,
            loggedIn = safe.isLoggedIn,
            viewportSize = context.viewportSize(),
            visitId = visitId.value,
            consent = consents.consentList()
        ).send()
    }

    /**
     * Serializes the event, logs it at verbose level, wraps it as a JSON body and posts it.
     * FORCE_NETWORK makes OkHttp skip the cache and go to the server.
     */
    private fun PageView.send() = pageViewAdapter.toJson(this)
        .logv(logger) { "PageView JSON: $it" }
        .toRequestBody(MEDIA_TYPE_JSON)
        .let { Request.Builder()
            .post(it)
            .finalUrl(pageViewUrl)
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        }
        .send(network)

}

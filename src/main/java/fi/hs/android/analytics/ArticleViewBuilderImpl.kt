/*
 * Gathers one article's analytics metadata and, on sendAnalytics, passes the view to the analytics
 * engine and the other trackers. Most fields are read from the article once, at construction, and
 * some stay mutable so callers can change them before sending. subscriptionInfo is instead read
 * fresh on every access. The appear flag picks the tracking path, while the engine event is sent
 * on every call.
 */
package fi.hs.android.analytics

import android.app.Activity

import fi.hs.android.analytics.personalization.PageViewSender
import fi.hs.android.common.api.analytics.Action
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.analytics.ArticleViewBuilder
import fi.hs.android.common.api.analytics.Kilkaya
import fi.hs.android.common.api.analytics.PersonalizationAnalytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Leiki
import fi.hs.android.common.api.providers.CDPProvider
import fi.hs.android.common.state.UserEntitlements
import fi.fenravo.kit.sanomakit_analytics_base.Engine
import fi.fenravo.kit.sanomakit_analytics_base.events.UserInfoParameter
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal class ArticleViewBuilderImpl(
    private val audienceProject: AudienceProject,
    private val cdpProvider: CDPProvider,
    private val firebaseEvents: FirebaseEvents,
    private val kilkaya: Kilkaya,
    private val pageViewSender: PageViewSender,
    private val personalizationAnalyticsEngine: PersonalizationAnalytics,
    private val safe: Safe,
    private val userEntitlements: UserEntitlements,
    private val article: Article,
    internal val source: ArticleSource,
    internal var action: Action,
    internal var visibilityTime: Long,
    internal var appear: Boolean,
) : ArticleViewBuilder {

    internal val pageType: String = article.analyticsMetadata.pageType
    internal val title: String = article.analyticsMetadata.pageTitle
    private val sectionId: Long? = article.sectionId
    internal val publishedDate: Long? = article.analyticsMetadata.publishedDate
    internal val modifiedDate: Long = article.date
    internal var paywallActive: String? = article.analyticsMetadata.paywallStatus
    internal var sectionHierarchy: List<String> = article.analyticsMetadata.sectionHierarchy
    internal var fullCategory: String? = article.analyticsMetadata.category
    internal var byLine: String? = article.analyticsMetadata.author
    internal var themeTags: String? = article.analyticsMetadata.themeTags
    internal val leiki: Leiki? = article.adMetadata.leiki

    /**
     * This is a getter, not a stored value, so each read asks userEntitlements again and reflects
     * the entitlement state at that moment.
     */
    internal val subscriptionInfo: UserInfoParameter
        get() = userEntitlements.getSubscriptionInfo()

    /**
     * Sends analytics with parameters passed in using the builder.
     *
     * @param activity The current running activity
     */
    override fun sendAnalytics(activity: Activity) {
        // The log line uses the toString dump below, so it shows field values as they stand at
        // send time.
        logger.info { "sendArticleViewAnalytics: $this" }
        // The engine event is built and sent on every call, whatever appear is, and targets every
        // backend type the engine knows.
        Engine.send(
            build(
                safe,
                activity,
                Backends.ALL_BACKENDS,
                this,
                article.id,
            ),
        )
        // True when no hard paywall would be shown for this article; both tracking paths below
        // receive this value.
        val userAccess = !userEntitlements.shouldShowHardPaywall(article)

        // When appear is false, the article view and its visibility time go only to the
        // personalization engine.
        if (!appear) {
            personalizationAnalyticsEngine.articleView(
                activity,
                visibilityTime,
                article.id,
                sectionId,
                userAccess,
                source,
            )
        }
        // The two conditions are exclusive, so exactly one of the two tracking paths runs on each
        // call.
        if (appear) {
            firebaseEvents.sendContentView(true, article.analyticsMetadata, source)
            kilkaya.sendPageViewEvent(article.analyticsMetadata, source.referrer, article.mainPicture?.url)
            audienceProject.trackScreenView(article.analyticsMetadata)
            pageViewSender.sendArticlePageView(activity, article, userAccess, source)
            // The CDP event uses the provider's default event type for views and the article's
            // leiki data, which may be null.
            cdpProvider.sendEvent(article.analyticsMetadata, leiki, cdpProvider.defaultCdpEventTypeForViews)
        }
    }

    /**
     * Builds a one-line dump of the builder's main fields for logging; each '\''.toString() only
     * adds a quote character.
     */
    override fun toString() = "Builder{" +
        "title='" + title + '\''.toString() +
        ", id='" + article.id + '\''.toString() +
        ", actionRef=" + action.value +
        ", visibilityTime=" + visibilityTime +
        ", appear=" + appear +
        ", sectionHierarchy=" + sectionHierarchy +
        ", pageType=" + pageType +
        ", source='" + source.source + '\''.toString() +
        ", paywallStatus=" + paywallActive +
        ", byLine=" + byLine +
        ", themeTags=" + themeTags +
        ", pageCategory='" + fullCategory + '\''.toString() +
        ", publishedDate=" + publishedDate +
        ", modifiedDate=" + modifiedDate +
        ", leiki=" + leiki +
        '}'.toString()
}

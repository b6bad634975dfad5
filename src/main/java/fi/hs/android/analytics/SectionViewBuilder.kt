/*
 * Builds one SectionView analytics event from the constructor's metadata and sends it through the
 * analytics Engine. On Appear events, or when the Firebase event is forced, it then passes the
 * same metadata to Firebase, Kilkaya, AudienceProject, the page-view sender and the CDP provider.
 * sendAnalytics shares the top-level lastContentView with every other caller: it reads it when
 * useContentRef is set and writes it back when setContentRef is set. The order of calls therefore
 * decides which content reference later section views carry.
 */
package fi.hs.android.analytics

import android.app.Activity

import com.fenravo.android.time.Duration

import fi.hs.android.analytics.personalization.PageViewSender
import fi.hs.android.common.api.analytics.Action
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.api.analytics.Kilkaya
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Leiki
import fi.hs.android.common.api.providers.CDPProvider
import fi.hs.android.common.state.UserEntitlements
import fi.fenravo.kit.sanomakit_analytics_base.Engine
import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView
import fi.fenravo.kit.sanomakit_analytics_base.events.Event
import fi.fenravo.kit.sanomakit_analytics_base.events.SectionView
import mu.KotlinLogging


class SectionViewBuilder(
    val audienceProject: AudienceProject,
    val cdpProvider: CDPProvider,
    val firebaseEvents: FirebaseEvents,
    val kilkaya: Kilkaya,
    val pageViewSender: PageViewSender,
    val safe: Safe,
    val userEntitlements: UserEntitlements,
    val action: Action?,
    val customParams: Map<String, String>?,
    val deviceOrientation: String?,
    val duration: Duration?,
    val eventType: EventType,
    val forceFirebaseEvent: Boolean,
    val leiki: Leiki?,
    val metadata: AnalyticsMetadata,
    val page: RemoteConfig.Page?,
) {
    private companion object {
        val logger = KotlinLogging.logger {}
    }

    /**
     * True only when page is non-null and reports a FRONT_PAGE feed; a null page gives false.
     */
    val isFrontPage = page?.isFeed(RemoteConfig.Page.FeedType.FRONT_PAGE) == true

    /**
     * A missing duration is sent as 0 seconds. The section hierarchy list is spread into the
     * constructor's varargs, so a list of two names becomes two trailing arguments.
     */
    fun sectionView(contentRef: ContentView?) = SectionView(
        contentRef,
        action?.actionRef,
        null,
        isFrontPage,
        duration?.toSeconds ?: 0,
        eventType.type,
        *metadata.sectionHierarchy.toTypedArray(),
    ).also {
        // Limits delivery to the backends listed in Backends.ALL_BACKENDS.
        it.setAllowedBackendTypes(*Backends.ALL_BACKENDS.toTypedArray())
    }

    fun sendAnalytics(activity: Activity, useContentRef: Boolean, setContentRef: Boolean, appVersionName: String) {
        // The reference comes from the shared lastContentView, so it depends on what earlier calls
        // with setContentRef stored.
        val contentRef = if (useContentRef) lastContentView else null

        // The lambda builds the message only if info logging is enabled.
        logger.info {
            val contentRefStatus = if (contentRef != null) "present" else "missing"

            "sendSectionViewAnalytics: " +
                "contentRef=$contentRefStatus, " +
                "actionRef=${action?.actionRef?.value}, " +
                "isFrontPage=$isFrontPage, " +
                "visibilityTime=${duration?.toSeconds ?: 0}, " +
                "eventType=${eventType.type}, " +
                "sectionHierarchy=${metadata.sectionHierarchy}, " +
                "customAppVersionName=$appVersionName, " +
                "pageCategory=${metadata.category}, " +
                "pageType=${metadata.pageType}, " +
                "orientation=$deviceOrientation, " +
                "customTitle=${metadata.pageTitle}, " +
                "customParams=$customParams"
        }

        // sectionView never returns null, so this list always holds exactly one view.
        val views = listOfNotNull(sectionView(contentRef))
        views.forEach {
            it.customAppVersionName = appVersionName
            it.pageCategory = metadata.category
            it.orientation = deviceOrientation
            it.customTitle = metadata.pageTitle
            // Every field is set before any view is sent, so Engine.send sees the finished event.
            it.info = userEntitlements.getSubscriptionInfo()

            it.addCommonValues(safe, activity, metadata.pageType)
            customParams?.forEach { p -> it.addCustomParameter(p.key, p.value) }
        }
        views.forEach { Engine.send(it) }

        // remember the content reference used here for the following section views
        if (setContentRef) {
            // This stores the reference that was actually used, so a call with useContentRef false
            // and setContentRef true clears lastContentView to null.
            lastContentView = contentRef
        }

        // Other providers only get Appear events, unless the Firebase event is forced
        if (eventType == EventType.Appear || forceFirebaseEvent) {
            firebaseEvents.sendContentView(false, metadata)
            kilkaya.sendPageViewEvent(metadata)
            audienceProject.trackScreenView(metadata)
            pageViewSender.fromSectionView(activity, metadata, page)
            cdpProvider.sendEvent(metadata, leiki, cdpProvider.defaultCdpEventTypeForViews)
        }
    }
}

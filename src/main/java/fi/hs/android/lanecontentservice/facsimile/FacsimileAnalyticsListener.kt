/*
 * Turns page navigation events from the editions library into section views for the app's
 * Analytics. Only page navigation events are forwarded. Each argument of sendSectionView comes
 * from a top-level helper that reads a string from the event's parameters map under a fixed
 * attribute key. A missing parameter becomes null, is dropped from the title, or shows as "-" in
 * the section hierarchy.
 */
package fi.hs.android.lanecontentservice.facsimile

import com.fenravo.android.pass
import com.fenravo.android.extensions.takeUnlessBlank
import com.fenravo.android.time.Duration
import com.fenravo.android.time.seconds

import fi.hs.android.common.api.analytics.Action
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.selbenix.editions.AnalyticsEvent
import fi.selbenix.editions.AnalyticsEventId
import fi.selbenix.editions.AnalyticsListener

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class FacsimileAnalyticsListener(val analytics: Analytics) : AnalyticsListener {

    override fun onAnalyticsEvent(event: AnalyticsEvent) {
        logger.info { "Event: $event" }
        // Every other event name is only logged above.
        when (event.name) {
            AnalyticsEventId.EVENT_DID_NAVIGATE_TO_PAGE -> {
                // Events without an activity are skipped. A page view is reported as a Disappear
                // event carrying its viewing duration.
                event.activity?.let {
                    analytics.sendSectionView(
                        activity = it,
                        customTitle = getTitle(event),
                        eventType = EventType.Disappear,
                        action = getAction(event),
                        sectionHierarchy = getSectionHierarchy(event),
                        duration = getVisibilityTime(event),
                        orientation = getOrientation(event),
                    )
                }
            }
            else -> pass
        }
    }
}

/**
 * These are keys into AnalyticsEvent.parameters. The getters cast with as String?, so a non-string
 * value under one of these keys throws ClassCastException.
 */
private const val ATTR_PAGE_ANALYTICS_ID = "PageAnalyticsID"
private const val ATTR_ISSUE_PAGE_NUMBER = "IssuePageNumber"
private const val ATTR_PRODUCT_NAME = "ProductName"
private const val ATTR_ISSUE_NAME = "IssueName"
private const val ATTR_ORIENTATION = "Orientation"
private const val ATTR_GESTURE = "Gesture"
private const val ATTR_PAGE_VIEW_DURATION = "PageViewDuration"
private const val ATTR_ISSUE_PAGE_TITLE = "IssuePageTitle"

/**
 * Each getter returns null when its key is absent. getVisibilityTime parses whole seconds, so "12"
 * gives 12 seconds, while "12.5" or "" gives null.
 */
fun getPageId(event: AnalyticsEvent) = event.parameters[ATTR_PAGE_ANALYTICS_ID] as String?
fun getPageNumber(event: AnalyticsEvent) =
    event.parameters[ATTR_ISSUE_PAGE_NUMBER] as String?

fun getProductName(event: AnalyticsEvent) =
    event.parameters[ATTR_PRODUCT_NAME] as String?

fun getIssueName(event: AnalyticsEvent) = event.parameters[ATTR_ISSUE_NAME] as String?

fun getOrientation(event: AnalyticsEvent) = event.parameters[ATTR_ORIENTATION] as String?

fun getVisibilityTime(event: AnalyticsEvent): Duration? =
    (event.parameters[ATTR_PAGE_VIEW_DURATION] as String?)
        ?.toIntOrNull()
        ?.let { it.seconds }

/**
 * This constant always closes both the title and the section hierarchy.
 */
private const val nakoislehti = "nakoislehti"

/**
 * Nulls are dropped and blanks filtered out before joining. For example, page title "Front", no
 * page id, page number "3", product "HS" and a blank issue name give "Front/3/HS/nakoislehti".
 */
fun getTitle(event: AnalyticsEvent): String {
    return listOfNotNull(
        event.parameters[ATTR_ISSUE_PAGE_TITLE] as String?,
        getPageId(event),
        getPageNumber(event),
        getProductName(event),
        getIssueName(event),
        nakoislehti
    ).filterNot { it.isBlank() }.joinToString("/")
}

/**
 * Only these three gesture strings map to an Action; any other value or a missing gesture gives
 * null.
 */
fun getAction(event: AnalyticsEvent): Action? {
    return when (event.parameters[ATTR_GESTURE] as String?) {
        "rightswipe" -> Action.SwipeRight
        "tap" -> Action.Click
        "leftswipe" -> Action.SwipeLeft
        else -> null
    }
}

/**
 * Always five entries in fixed order, unlike getTitle, which skips missing values. Null entries,
 * and entries takeUnlessBlank turns into null, become "-".
 */
fun getSectionHierarchy(event: AnalyticsEvent): List<String> =
    listOf(
        getPageId(event),
        getPageNumber(event),
        getProductName(event),
        getIssueName(event),
        nakoislehti
    ).map { it?.takeUnlessBlank() ?: "-" }

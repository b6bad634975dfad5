package fi.hs.android.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The parameters of the Firebase events that [FirebaseEvents] logs; [key] is the parameter name
 * in the event's bundle.
 */
enum class EventKey(val key: String) {
    PAGE_PAGE_ID("page_pageID"),
    PAGE_PUBLISHED_DATE("page_publishedDate"),
    PAGE_PAGE_NAME("page_pageName"),
    PAGE_PAGE_TITLE("page_pageTitle"),
    PAGE_FULL_CATEGORY("page_fullCategory"),
    PAGE_CATEGORY("page_category"),
    PAGE_THEME_TAGS("page_themeTags"),
    PAGE_AUTHOR("page_author"),
    PAGE_CONTENT_LENGTH("page_contentLength"),
    PAGE_PAGE_TYPE("page_pageType"),
    PAGE_SOURCE("page_source"),
    PAGE_ORIENTATION("page_orientation"),
    PAGE_PAYWALL_STATUS("page_paywallStatus"),
    EVENT_CATEGORY("event_category"),
    EVENT_ACTION("event_action"),
    EVENT_LABEL("event_label"),
    USER_CDP_SEGMENTS("user_cdpSegments"),
    ISO_YEARWEEK("iso_yearweek"),
    CDP_ECID("cdp_ecid"),
    CDP_SEGMENTS("cdp_segments"),
    SCREEN_NAME(FirebaseAnalytics.Param.SCREEN_NAME),
}

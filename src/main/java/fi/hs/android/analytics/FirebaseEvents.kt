/*
 * Builds analytics events and logs them to Firebase Analytics, each as a Bundle of string
 * parameters filled by putStrings. Every event also carries the current orientation, the user's
 * CDP segments filtered by the remote config allow list, the year-week from getYearWeek and the
 * ecid prefixed with "e-". The two sendEvent overloads log "eventInfo", with or without page
 * metadata, and sendContentView logs "screen_view". Segment values and config are read at send
 * time, so each event reflects the latest observable values.
 */
package fi.hs.android.analytics

import android.app.Application
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravo.android.extensions.takeUnlessBlank

import fi.hs.android.analytics.EventKey.*
import fi.hs.android.common.orientation
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.analytics.CdpSegments
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.settings.Settings

import info.ljungqvist.yaol.Observable

import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import mu.KotlinLogging


class FirebaseEvents(scope: Scope) {
  private companion object {
      val logger = KotlinLogging.logger {}
  }

  /**
   * These delegates resolve from the scope on first read, so the scope must be able to supply them
   * by the first send.
   */
  val firebaseAnalytics: FirebaseAnalytics by scope.inject()
  val cdpSegments: CdpSegments by scope.inject()
  val remoteConfigComponent: Observable<RemoteConfig> by scope.inject()
  val settings: Settings by scope.inject()
  /**
   * Unlike the injected fields, the application is taken from the scope eagerly, at construction.
   */
  private val context: Application = scope.androidApplication()

  /**
   * Keeps only segments that are both in the user's current set and in the allow list, in the
   * user's order. For example, user {a, b, c} and allowed {b, c, d} give "b,c". No overlap gives
   * an empty string, which is still put into the Bundle.
   */
  fun getUserCdpSegments(): String =
    cdpSegments.observable.value.intersect(remoteConfigComponent.value.allowedCdpSegments).joinToString(",")

  /**
   * Maps each kept segment to the code of the first allow list entry with that segment. Segments
   * without an entry are dropped: if only c has code 7, {b, c} gives "7".
   */
  fun getUserCdpSegmentsCodes(): String =
    cdpSegments.observable.value.intersect(remoteConfigComponent.value.allowedCdpSegments).mapNotNull {
      remoteConfigComponent.value.allowedCdpSegmentsWithCodes.firstOrNull { cdp ->
        cdp.segment == it
      }?.code
    }.joinToString(",")

  fun sendEvent(category: String, action: String, label: String?, pageID: String?) {
    // Null values are skipped by putStrings. A blank orientation string becomes null, so that key
    // is omitted.
    firebaseAnalytics.logEvent("eventInfo", Bundle().putStrings(
        PAGE_PAGE_ID to pageID,
        PAGE_ORIENTATION to context.orientation.toString().takeUnlessBlank(),
        EVENT_CATEGORY to category,
        EVENT_ACTION to action,
        EVENT_LABEL to label,
        USER_CDP_SEGMENTS to getUserCdpSegments(),
        ISO_YEARWEEK to getYearWeek(),
        CDP_ECID to "e-${settings.ecid}",
        CDP_SEGMENTS to getUserCdpSegmentsCodes()
    ))
  }

  /**
   * The page name is always built with analyticsUrl(true), whatever the page type. The page id
   * comes from the parameter, not from the metadata.
   */
  fun sendEvent(category: String, action: String, label: String?, pageID: String?, analyticsMetadata: AnalyticsMetadata) {
    firebaseAnalytics.logEvent("eventInfo", Bundle().putStrings(
        PAGE_PAGE_ID to pageID,
        PAGE_PUBLISHED_DATE to analyticsMetadata.publishedDate?.toString(),
        PAGE_PAGE_NAME to analyticsMetadata.analyticsUrl(true),
        PAGE_PAGE_TITLE to analyticsMetadata.pageTitle,
        PAGE_FULL_CATEGORY to analyticsMetadata.fullCategory,
        PAGE_CATEGORY to analyticsMetadata.category,
        PAGE_THEME_TAGS to analyticsMetadata.themeTags,
        PAGE_AUTHOR to analyticsMetadata.author,
        PAGE_CONTENT_LENGTH to analyticsMetadata.contentLength?.toString(),
        PAGE_PAGE_TYPE to analyticsMetadata.pageType,
        PAGE_ORIENTATION to context.orientation.toString().takeUnlessBlank(),
        PAGE_PAYWALL_STATUS to analyticsMetadata.paywallStatus,
        EVENT_CATEGORY to category,
        EVENT_ACTION to action,
        EVENT_LABEL to label,
        USER_CDP_SEGMENTS to getUserCdpSegments(),
        ISO_YEARWEEK to getYearWeek(),
        CDP_ECID to "e-${settings.ecid}",
        CDP_SEGMENTS to getUserCdpSegmentsCodes()
    ))
  }

  fun sendContentView(isArticle: Boolean, analyticsMetadata: AnalyticsMetadata, articleSource: ArticleSource? = null) {
    logger.debug { "sendContentView(isArticle: $isArticle, analyticsMetadata: $analyticsMetadata, articleSource: $articleSource)" }
    // PAGE_SOURCE is set only when the article was opened from a notification. SCREEN_NAME repeats
    // the page title.
    firebaseAnalytics.logEvent("screen_view", Bundle().putStrings(
        PAGE_PAGE_ID to analyticsMetadata.pageId?.toString(),
        PAGE_PUBLISHED_DATE to analyticsMetadata.publishedDate?.toString(),
        PAGE_PAGE_NAME to analyticsMetadata.analyticsUrl(isArticle),
        PAGE_PAGE_TITLE to analyticsMetadata.pageTitle,
        PAGE_FULL_CATEGORY to analyticsMetadata.fullCategory,
        PAGE_CATEGORY to analyticsMetadata.category,
        PAGE_THEME_TAGS to analyticsMetadata.themeTags,
        PAGE_AUTHOR to analyticsMetadata.author,
        PAGE_CONTENT_LENGTH to analyticsMetadata.contentLength?.toString(),
        PAGE_PAGE_TYPE to analyticsMetadata.pageType,
        PAGE_SOURCE to articleSource?.takeIf { it.fromNotification }?.source,
        PAGE_ORIENTATION to context.orientation.toString().takeUnlessBlank(),
        PAGE_PAYWALL_STATUS to analyticsMetadata.paywallStatus,
        USER_CDP_SEGMENTS to getUserCdpSegments(),
        ISO_YEARWEEK to getYearWeek(),
        CDP_ECID to "e-${settings.ecid}",
        CDP_SEGMENTS to getUserCdpSegmentsCodes(),
        SCREEN_NAME to analyticsMetadata.pageTitle
    ))
  }
}

/*
 * Defines the analytics contract: start, section views, events, user interaction and article-view
 * builders. The two convenience overloads take a plain title and section hierarchy, wrap them in
 * InternalMetadata and forward to the abstract metadata-based overload. Implementers therefore
 * only supply the abstract members, and every section view and event ends up in those.
 */
package fi.hs.android.common.api.analytics

import android.app.Activity
import com.fenravo.android.time.Duration
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Leiki

/**
 * An interface of analytics.
 */
interface Analytics {
    fun start()

    fun sendSectionView(
        activity: Activity,
        metadata: AnalyticsMetadata,
        eventType: EventType,
        action: Action? = null,
        useContentRef: Boolean = true,
        setContentRef: Boolean = true,
        page: RemoteConfig.Page? = null,
        duration: Duration? = null,
        orientation: String? = null,
        forceFirebaseEvent: Boolean = false,
        customParams: Map<String, String>? = emptyMap(),
        leiki: Leiki? = null,
    )

    /**
     * @param action           Analytics action. Can be null.
     * @param useContentRef    True by default.
     * @param setContentRef    `true` by default.
     * @param page             Another page that can be attached to this section view
     * @param duration         How long the [activity] is visible at foreground.
     */
    fun sendSectionView(
        activity: Activity,
        customTitle: String?,
        eventType: EventType,
        action: Action? = null,
        sectionHierarchy: List<String> = emptyList(),
        useContentRef: Boolean = true,
        setContentRef: Boolean = true,
        page: RemoteConfig.Page? = null,
        duration: Duration? = null,
        orientation: String? = null,
        forceFirebaseEvent: Boolean = false,
        customParams: Map<String, String>? = null,
    ) {
        // Arguments are passed in the abstract overload's parameter order. A null customTitle
        // becomes an empty string and leiki is always null on this path. customParams defaults to
        // null here, while the metadata overload defaults it to an empty map, so callers that omit
        // it reach the implementation with different values.
        sendSectionView(
            activity,
            InternalMetadata(customTitle ?: "", sectionHierarchy),
            eventType,
            action,
            useContentRef,
            setContentRef,
            page,
            duration,
            orientation,
            forceFirebaseEvent,
            customParams,
            null,
        )
    }

    fun sendEvent(
        category: String,
        action: String,
        label: String? = null,
        pageID: String? = null,
        analyticsMetadata: AnalyticsMetadata? = null,
    )

    fun sendEvent(
        category: String,
        action: String,
        label: String?,
        pageID: String?,
        customTitle: String,
        sectionHierarchy: List<String>,
    ) {
        // Unlike the sendSectionView overload, customTitle is non-null here, so it is wrapped
        // exactly as given.
        sendEvent(category, action, label, pageID, InternalMetadata(customTitle, sectionHierarchy))
    }

    fun onUserInteraction()

    fun articleViewBuilder(
        article: Article,
        source: ArticleSource,
        action: Action,
        visibilityTime: Long,
        appear: Boolean,
    ): ArticleViewBuilder
}

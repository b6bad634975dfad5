/*
 * Describes where the user opened an article from, for analytics reporting. Callers pick a Builder
 * preset or factory from the companion, may call toSingleArticlePlaylist, then call build. build
 * adds the optional PeAnalyticsMetadata and returns an immutable, Serializable ArticleSource. The
 * flags fromNotification and fromWidget and the property personalizationAnalyticsSource are all
 * worked out from the source string and fromImpression.
 */
package fi.hs.android.common.api.analytics

import android.net.Uri
import fi.hs.android.common.api.model.PeAnalyticsMetadata
import java.io.Serializable

data class ArticleSource(
    val source: String,
    val fromImpression: Boolean,
    val peAnalyticsMetadata: PeAnalyticsMetadata?,
    val pageId: String?,
    val pageName: String?,
    val referrer: String?,
    val singleArticlePlaylist: Boolean,
) : Serializable {
    /**
     * True only for an exact match of "notification", as set by Builder.NOTIFICATION; fromWidget
     * likewise matches the "widget" value set by Builder.WIDGET.
     */
    val fromNotification = source == "notification"
    val fromWidget = source == "widget"
    /**
     * For example, SWIPE(...).build() reports "other" because fromImpression is false, while
     * fromImpression("x", pageName = null).build() reports "x".
     */
    val personalizationAnalyticsSource
        // If not impression (click) then always switch to "other"
        get() =
            if (fromImpression) {
                source
            } else {
                "other"
            }

    data class Builder(
        val source: String,
        val fromImpression: Boolean,
        val pageId: String? = null,
        val pageName: String? = null,
        val referrer: String? = null,
        val singleArticlePlaylist: Boolean = false,
    ) {
        companion object {
            /**
             * These presets are shared instances, but toSingleArticlePlaylist returns a copy, so
             * callers never change them.
             */
            val NOTIFICATION = fromNonImpression("notification", singleArticlePlaylist = true)
            val WIDGET = fromNonImpression("widget", singleArticlePlaylist = true)
            val MAGAZINE = fromNonImpression("magazine")
            val ARTICLE_HTML_LINK = fromNonImpression("article-html-link")

            /**
             * Unlike the other presets, pageName is set to an empty string rather than left null.
             */
            fun RELATED(pageId: String?) =
                fromNonImpression("related", pageId = pageId, singleArticlePlaylist = true, pageName = "")

            fun SWIPE(
                pageId: String?,
                pageName: String?,
            ) = fromNonImpression("swipe", pageId = pageId, pageName = pageName)

            fun APP_LINK(referrer: Uri?) =
                fromNonImpression("app-link", referrer = referrer?.toString(), singleArticlePlaylist = true)

            /**
             * Of all the presets, only OTHER lets the caller mark the source as an impression.
             */
            fun OTHER(
                pageId: String? = null,
                singleArticlePlaylist: Boolean = false,
                pageName: String? = null,
                fromImpression: Boolean = false,
            ) = Builder(
                "other",
                fromImpression = fromImpression,
                pageId = pageId,
                pageName = pageName,
                singleArticlePlaylist = singleArticlePlaylist,
            )

            fun LIBRARY_BOOK_REVIEW(pageId: String? = null) = fromNonImpression("library-book-review", pageId = pageId)

            fun fromImpression(
                name: String,
                pageId: String? = null,
                referrer: String? = null,
                singleArticlePlaylist: Boolean = false,
                pageName: String?,
            ) = Builder(
                name,
                fromImpression = true,
                pageId = pageId,
                pageName = pageName,
                referrer = referrer,
                singleArticlePlaylist = singleArticlePlaylist,
            )

            /**
             * A null name falls back to OTHER, which keeps pageId, singleArticlePlaylist and
             * pageName but not referrer, and always has fromImpression false.
             */
            fun fromNonImpression(
                name: String?,
                pageId: String? = null,
                referrer: String? = null,
                singleArticlePlaylist: Boolean = false,
                pageName: String? = null,
            ): Builder =
                name?.let {
                    Builder(
                        it,
                        fromImpression = false,
                        pageId = pageId,
                        pageName = pageName,
                        referrer = referrer,
                        singleArticlePlaylist = singleArticlePlaylist,
                    )
                } ?: OTHER(pageId, singleArticlePlaylist, pageName)
        }

        /**
         * Returns a changed copy, so the receiver, which may be a shared preset, stays as it was.
         */
        fun toSingleArticlePlaylist(): Builder = copy(singleArticlePlaylist = true)

        /**
         * Metadata is only supplied here, so the same Builder can produce sources with different
         * metadata.
         */
        fun build(peAnalyticsMetadata: PeAnalyticsMetadata? = null) =
            ArticleSource(
                source,
                fromImpression,
                peAnalyticsMetadata,
                pageId,
                pageName,
                referrer,
                singleArticlePlaylist,
            )
    }
}

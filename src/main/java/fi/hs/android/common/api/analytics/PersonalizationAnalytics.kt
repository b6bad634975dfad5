/*
 * Contract for reporting article views, with visibility time, access and ArticleSource, and for
 * creating an ImpressionsDataBuilder for a source and an optional test group.
 */
package fi.hs.android.common.api.analytics

import android.content.Context

interface PersonalizationAnalytics {
    fun articleView(
        context: Context,
        visibilityTimeInSeconds: Long,
        articleId: String?,
        sectionId: Long?,
        hasAccessToArticle: Boolean,
        source: ArticleSource
    )

    fun impressionDataBuilder(
        context: Context,
        source: String,
        testGroup: String?
    ): ImpressionsDataBuilder
}

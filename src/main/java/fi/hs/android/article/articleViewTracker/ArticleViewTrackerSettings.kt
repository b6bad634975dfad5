/*
 * Persists article-view timestamps in the "articleviews" preference store as a string set, and
 * exposes them as a list of longs.
 */
package fi.hs.android.article.articleViewTracker

import android.content.Context

import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory

class ArticleViewTrackerSettings(context: Context) {
    val factory =
        ObservablePreferenceFactory.create(context, "articleviews")

    /**
     * Reads come back sorted ascending, which the tracker's front-trimming dropWhile relies on;
     * equal timestamps merge into one set entry on write.
     */
    var articleViews: List<Long>
            by factory.stringSetPreference("ARTICLE_VIEWS")
                .twoWayMap(
                    { stringSet -> stringSet.map(String::toLong).sorted() },
                    { _, longList -> longList.map(Long::toString).toSet() }
                )
}

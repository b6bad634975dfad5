/*
 * Converts adapter visibility states into enter and exit calls for teasers: each state's range is
 * trimmed of mostly hidden edge items, then diffed against the last range seen.
 */
package fi.hs.android.article.impressionsdata

import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.newspage.AdapterVisibilityListener
import fi.hs.android.common.newspage.NewsElementData
import info.ljungqvist.yaol.Subscription

fun impressionsDataHandler(
    visibilityListener: AdapterVisibilityListener,
    articleVisibilityListener: ArticleLinksVisibilityListener,
): Subscription {
    fun sendImpression(listener: AdapterVisibilityListener, it: Int, function: (Teaser) -> Unit) {
        val adapter = listener.adapter

        // A position yields nothing unless its data is NewsElementData with sendImpression set and
        // its lane item is a Teaser.
        adapter?.dataAt(it)
            ?.let { data -> data as? NewsElementData }
            ?.takeIf { it.sendImpression }
            ?.let { data ->
                data.laneItem
                    .let { laneItem -> laneItem as? Teaser }
                    ?.let { teaser -> listOf(teaser) }
            }
            ?.forEach { function(it) }
    }

    // Range from the previous state, shared with the change callback; it starts empty so every
    // position of the first range processed counts as entered.
    var visibles: IntRange = IntRange.EMPTY

    return visibilityListener.visibleStateObservable
        .map { state ->
            // Do not do this check if there is only one item (check hidden rate if this is the case?)
            if (state.visibleRange.last > state.visibleRange.first) {
                // Example: 3..7 with first item 0.8 hidden and last 0.5 hidden becomes 4..7; if
                // both edges exceed 0.7 it becomes 4..6.
                val visibleRange = state.visibleRange
                (if (state.rateHiddenOfFirst > 0.7f) null else visibleRange)
                    .let { range ->
                        range ?: visibleRange.first + 1..visibleRange.last
                    }.let { range ->
                        if (state.rateHiddenOfLast > 0.7f) range.first..range.last - 1
                        else range
                    }
            } else {
                state.visibleRange
            }
        }
        .runAndOnChange { newVisibles ->
            // Process new visible items
            (newVisibles - visibles).forEach { sendImpression(visibilityListener, it, articleVisibilityListener::enter) }

            // Process items that are no longer visible
            (visibles - newVisibles).forEach { sendImpression(visibilityListener, it, articleVisibilityListener::exit) }

            // Stored only after both diffs, which must compare against the old range.
            visibles = newVisibles
        }
}

/*
 * Turns the stream of visible adapter positions into enter and exit calls for article teasers.
 * Each visible state is first trimmed of edge items that are mostly hidden. The result is then
 * compared with the previous set held in visibles. Newly visible positions get enter, and
 * positions that dropped out get exit. sendImpression resolves each position to a Teaser through
 * the adapter.
 */
package fi.hs.android.news

import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.newspage.AdapterVisibilityListener
import fi.hs.android.common.newspage.NewsElementData
import info.ljungqvist.yaol.Subscription
import kotlin.ranges.IntRange

fun articleImpressionsDataHandler(visibilityListener: AdapterVisibilityListener,
                                  articleVisibilityListener: ArticleVisibilityListener): Subscription {
    // Starts empty, so on the first emission every trimmed position counts as newly entered.
    var visibles = IntRange.EMPTY
    return visibilityListener.visibleStateObservable
        .map { state ->
            // Items more than 70 % hidden at either edge don't count as visible
            if (state.visibleRange.last > state.visibleRange.first) {
                // For example, range 3..7 with 0.8 hidden at the top and 0.9 at the bottom becomes
                // 4..6. A single-item range skips trimming, so a lone item stays visible however
                // hidden it is.
                state.visibleRange.let {
                    (if (state.rateHiddenOfFirst > 0.7f) null else it)
                        ?: it.run { IntRange(first + 1, last) }
                }.let {
                    (if (state.rateHiddenOfLast > 0.7f) null else it)
                        ?: it.run { IntRange(first, last - 1) }
                }
            } else
                state.visibleRange
        }
        .runAndOnChange { newVisibles ->
            (newVisibles - visibles).forEach { sendImpression(visibilityListener, it, articleVisibilityListener::enter) }
            (visibles - newVisibles).forEach { sendImpression(visibilityListener, it, articleVisibilityListener::exit) }
            // Must be stored after both diffs, since each diff compares against the previous set.
            visibles = newVisibles
        }
}

private fun sendImpression(listener: AdapterVisibilityListener, index: Int, callback: (Teaser) -> Unit
) {
    // A missing adapter, a non-NewsElementData item, sendImpression false or a non-Teaser lane
    // item each end the chain without a callback.
    listener.adapter
        ?.dataAt(index)
        ?.let { it as? NewsElementData }
        ?.takeIf { it.sendImpression }
        ?.let { it.laneItem as? Teaser }
        ?.let { listOf(it) }
        ?.forEach { callback(it) }
}

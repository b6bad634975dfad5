/*
 * Turns a feed's tickers into one fixed group of rows, one per ticker whose theme is recognised,
 * each drawn by its ticker theme's delegate. Each row's Data bundles shared services, callbacks
 * and flags marking the group's first and last rows.
 */
package fi.hs.android.news.segment

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.Ticker
import fi.hs.android.common.api.model.TickerTheme
import fi.hs.android.common.api.model.Tickers
import fi.hs.android.common.api.model.tickerTheme
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.themeRes
import fi.hs.android.recyclerviewsegment.ConstantSegment
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.hashCodeOf

/**
 * onTeaserClicked is not stored as a property; the init lambda captures it and copies it into each
 * row's Data.
 */
class TickersSegment(
    private val analytics: Analytics,
    private val componentProvider: ComponentProvider,
    private val articleSource: ArticleSource.Builder,
    private val feed: Feed?,
    private val tickers: Tickers,
    onTeaserClicked: (url: String) -> Unit,
    private val onFileChooserListener: FileChooserListener?,
) : ConstantSegment() {

    override val init: Segment.SegmentTransaction.() -> Unit = {
        val availableTickers = tickers
            .filter {
                // Tickers with an unknown theme are dropped before indexing, so they never count
                // toward head and tail positions.
                TickerTheme.getTheme(it.theme) != null
            }

        availableTickers.forEachIndexed { i, ticker ->
            ticker.tickerTheme?.let { tickerTheme ->
                tickerTheme.delegate(
                    themeRes = feed?.themeRes,
                ).let {
                    // With three available tickers, i = 0 is head and i = 2 is tail; a single
                    // ticker is both.
                    add(
                        delegate = it,
                        value = Data(
                            componentProvider = componentProvider,
                            analytics = analytics,
                            ticker = ticker,
                            source = articleSource,
                            onTeaserClicked = onTeaserClicked,
                            onFileChooserListener = onFileChooserListener,
                            isGroupHead = i == 0,
                            isGroupTail = i == availableTickers.size - 1,
                        )
                    )
                }
            }
        }
    }

    /**
     * Equality covers all properties, callbacks included, while HashCode is delegated to
     * hashCodeOf(ticker) alone.
     */
    data class Data(
        val componentProvider: ComponentProvider,
        val analytics: Analytics,
        val ticker: Ticker,
        val source: ArticleSource.Builder,
        val onTeaserClicked: (url: String) -> Unit,
        private val onFileChooserListener: FileChooserListener?,
        val isGroupHead: Boolean,
        val isGroupTail: Boolean,
    ) : HashCode by hashCodeOf(ticker)
}

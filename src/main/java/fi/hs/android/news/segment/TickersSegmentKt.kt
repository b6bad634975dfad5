/*
 * Picks the list delegate that draws a ticker row for each ticker theme, and wires a tap on the
 * row to open what the ticker points at. tickerDelegate builds a delegate, and
 * TickerTheme.delegate keeps one per theme and resource pair. Both branches bind the item data and
 * attach the click handler defined below. A web address opens as a view intent, and an article id
 * opens the app's article screen.
 */
@file:JvmName("TickersSegmentKt")

package fi.hs.android.news.segment

import android.content.Intent
import android.net.Uri
import android.view.View
import fi.hs.android.common.api.model.Target
import fi.hs.android.common.api.model.TickerTheme
import fi.hs.android.news.databinding.NewsTickerBreakingNewsBinding
import fi.hs.android.news.databinding.NewsTickerNewsBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.Delegate
import mu.KLogger
import mu.KotlinLogging

/**
 * Top-level and mutable, so one map is shared by every caller in the process and is filled lazily
 * by TickerTheme.delegate.
 */
val TICKER_THEME_TO_DELEGATE_MAP: MutableMap<Pair<TickerTheme, Int?>, Delegate<TickersSegment.Data, *>> = mutableMapOf()

private val logger: KLogger = KotlinLogging.logger {}

/**
 * Creates a new delegate on every call. The two branches differ only in the inflated layout
 * binding, and the when must cover every TickerTheme value.
 */
fun tickerDelegate(themeRes: Int?, tickerTheme: TickerTheme): Delegate<TickersSegment.Data, *> =
    when (tickerTheme) {
        TickerTheme.TICKER_NEWS -> BindingDelegate.create(
            themeRes,
            NewsTickerNewsBinding::inflate
        ) { binding: NewsTickerNewsBinding, itemData: TickersSegment.Data ->
            binding.data = itemData
            // The argument is a TickersSegment.Data rather than a listener, so this resolves to
            // the extension defined below.
            binding.root.setOnClickListener(itemData)
        }

        TickerTheme.TICKER_BREAKING_NEWS -> BindingDelegate.create(
            themeRes,
            NewsTickerBreakingNewsBinding::inflate
        ) { binding: NewsTickerBreakingNewsBinding, itemData: TickersSegment.Data ->
            binding.data = itemData
            binding.root.setOnClickListener(itemData)
        }
    }

// Delegates are cached per theme and theme resource
fun TickerTheme.delegate(themeRes: Int?): Delegate<TickersSegment.Data, *> {
    val pair = this to themeRes
    // A null resource is a key of its own: (TICKER_NEWS, null) and (TICKER_NEWS, 5) get two
    // separate delegates.
    return TICKER_THEME_TO_DELEGATE_MAP.getOrPut(pair) {
        tickerDelegate(themeRes, this)
    }
}

fun View.setOnClickListener(data: TickersSegment.Data) {
    // The target is read when the row is tapped, not when it is bound. Both target kinds send the
    // same analytics event with the url or id as its value.
    setOnClickListener { _ ->
        val intent = when (val target = data.ticker.target) {
            is Target.Url -> with(target.url) {
                data.analytics.sendEvent("tickers", "open_article", this)
                Intent(Intent.ACTION_VIEW, Uri.parse(this))
            }

            is Target.ArticleId -> with(target.articleId) {
                data.analytics.sendEvent("tickers", "open_article", this)
                // The teaser callback fires only for article ids. The article source is built at
                // tap time and passed into the activity intent.
                data.onTeaserClicked(this)
                data.componentProvider.createArticleActivityIntent(context, this, data.source.build())
            }
            null -> return@setOnClickListener
        }
        // The when is an expression, so it must cover every target; a ticker without a target
        // starts nothing.
        context.startActivity(intent)
    }
}

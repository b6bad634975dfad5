/*
 * Binding delegates for the stock ticker row and its symbol cells. A ticker row gets a horizontal
 * scrolling layout manager and an adapter built from a SymbolsSegment. It then starts scrolling
 * and may link its clicker to a configured page.
 */
@file:JvmName("StockTickerSegmentKt")

package com.fenravo.snap.stock.ticker

import android.content.Intent
import com.fenravo.android.extensions.context
import com.fenravo.snap.stock.ticker.databinding.StockTickerBinding
import com.fenravo.snap.stock.ticker.databinding.StockTickerSymbolBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate

/**
 * Since inchesPerSecond returns the number unchanged, this is a quarter inch per second.
 */
val SCROLL_SPEED = 0.25f.inchesPerSecond

internal val stockTickerDelegate: BindingDelegate<StockTickerDelegateData, StockTickerBinding> =
    BindingDelegate.create(StockTickerBinding::inflate) { binding, data: StockTickerDelegateData ->
        val scrollingLayoutManager = ScrollingLinearLayoutManager(binding.context, SCROLL_SPEED)
        binding.recycler.layoutManager = scrollingLayoutManager

        val symbolsSegment = SymbolsSegment(data.db, data.stockDataUrl, data.symbols)
        val adapter = symbolsSegment.adapter()
        binding.recycler.adapter = adapter
        // With Int.MAX_VALUE as the target, the smooth scroll runs on as far as the adapter's
        // items reach.
        binding.recycler.smoothScrollToPosition(Int.MAX_VALUE)

        val page = data.remoteConfigComponent.value.stockMarketsWidget.page
        // If the page, its URL or the resolved URI is null, the clicker gets no listener.
        page?.url?.let {
            data.urlUtils.getUrl(it)?.toUri()?.let {
                val linkTarget = Intent(Intent.ACTION_VIEW, it)
                binding.clicker.setOnClickListener { view ->
                    view.context.startActivity(linkTarget)
                }
            }
        }
    }

val symbolDelegate: BindingDelegate<Data, StockTickerSymbolBinding> =
    BindingDelegate.create(StockTickerSymbolBinding::inflate) { binding, symbolData: Data ->
        binding.data = symbolData
    }

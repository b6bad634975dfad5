/*
 * Reads the stock markets widget entry from remote config as JSON and exposes it as a
 * RemoteConfig.StockMarketsWidget, whose page is looked up by id among the given config pages.
 */
package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

/**
 * The stock markets widget's config: the id of the link page it opens.
 */
internal data class StockMarketsWidget(val pageId: String)

internal fun Parser.stockMarketsWidget(configPages: RemoteConfig.Pages): RemoteConfig.StockMarketsWidget {

  val stockMarketsWidgetRaw =
    parseJson<StockMarketsWidget>(Key.STOCK_MARKETS_WIDGET, type)

  /**
   * The page getter repeats the lookup on every read, and a missing or unparsed widget entry gives
   * a null page.
   */
  return object : RemoteConfig.StockMarketsWidget {
    override val page: RemoteConfig.Page.Link?
      get() = stockMarketsWidgetRaw?.pageId
        ?.let { configPages.linkPage(it) }
  }
}

private val type: Class<StockMarketsWidget>
    get() = StockMarketsWidget::class.java

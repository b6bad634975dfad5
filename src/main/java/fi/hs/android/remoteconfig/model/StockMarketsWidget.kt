package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

internal fun Parser.stockMarketsWidget(configPages: RemoteConfig.Pages): RemoteConfig.StockMarketsWidget {

  val stockMarketsWidgetRaw =
    parseJson(Key.STOCK_MARKETS_WIDGET, type)

  return object : RemoteConfig.StockMarketsWidget {
    // Resolved on each access rather than once; a null raw config gives a null page.
    override val page: RemoteConfig.Page.Link?
      get() = stockMarketsWidgetRaw?.pageId
        ?.let { configPages.linkPage(it) }
  }
}

internal val type: Class<StockMarketsWidget>
    get() = StockMarketsWidget::class.java

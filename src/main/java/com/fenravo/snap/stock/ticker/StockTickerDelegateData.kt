/*
 * Carries what the ticker binding delegate needs in a single value passed to add: storage,
 * configuration, URL handling, the data URL and the observed instrument list.
 */
package com.fenravo.snap.stock.ticker

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.StockInstrument
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.database.Database
import info.ljungqvist.yaol.Observable

internal data class StockTickerDelegateData(
    val db: Database,
    val remoteConfigComponent: Observable<out RemoteConfig>,
    val urlUtils: UrlUtils,
    val stockDataUrl: String,
    val symbols: Observable<out List<StockInstrument>>,
)

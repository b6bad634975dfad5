/*
 * Recycler segment that adds one stock ticker row per update. Its observable wraps the symbols
 * observable as a whole rather than its list contents. Update therefore receives that inner
 * observable and packs it, together with the constructor dependencies, into
 * StockTickerDelegateData for stockTickerDelegate.
 */
package com.fenravo.snap.stock.ticker

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.StockInstrument
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.database.Database
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class StockTickerSegment(
    db: Database,
    remoteConfigComponent: Observable<out RemoteConfig>,
    urlUtils: UrlUtils,
    stockDataUrl: String,
    symbolsObservable: Observable<out List<StockInstrument>>
) : Segment<Observable<out List<StockInstrument>>>() {
    /**
     * The outer value is the symbols observable itself, so the row is handed the observable and
     * not a snapshot of the list.
     */
    override val observable: Observable<Observable<out List<StockInstrument>>> =
        immutableObservable(symbolsObservable)
    override val update: Segment.SegmentTransaction.(Observable<out List<StockInstrument>>) -> Unit = { symbols ->
        add(stockTickerDelegate,
            StockTickerDelegateData(db, remoteConfigComponent, urlUtils, stockDataUrl, symbols)
        )
    }
}

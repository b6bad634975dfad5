/*
 * Builds one list row per stock instrument, pairing each instrument's title with its performance
 * percent from the quotes stored under stockDataUrl; the observable produces the rows and update
 * adds each through symbolDelegate.
 */
package com.fenravo.snap.stock.ticker

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.StockInstrument
import fi.hs.android.database.Database
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable

class SymbolsSegment(
    val db: Database,
    val stockDataUrl: String,
    symbolsObservable: Observable<List<StockInstrument>>
) : Segment<List<Data>>() {
    override val update: Segment.SegmentTransaction.(List<Data>) -> Unit = { itemsList ->
        for (data in itemsList) {
            add(symbolDelegate, data)
        }
    }

    override val observable: Observable<List<Data>> = symbolsObservable.flatMap { symbols ->
        db.getQuotes(stockDataUrl).map { result ->
            symbols.map {
                // Any result other than DbResult.Success leaves performances null, so each row
                // still appears with a null percent; an id missing from the map also gives null.
                val performances = (result as? DbResult.Success)?.value
                Data(it.title, performances?.get(it.id)?.performancePercent)
            }
        }
    }
}

/*
 * Stock ticker lane item listing instruments and the URL to load their data from.
 */
package fi.hs.android.common.api.model

abstract class StockTicker : LaneItem() {
    abstract val stockInstruments: List<StockInstrument>
    abstract val stockDataUrl: String
}

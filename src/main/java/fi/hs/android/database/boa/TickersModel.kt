/*
 * Exposes a mutable Ticker list through the read-only List interface, with add appending to it.
 */
package fi.hs.android.database.boa

import fi.hs.android.common.api.model.Ticker
import fi.hs.android.common.api.model.Tickers

class TickersModel(internal val tickers: MutableList<Ticker>) : Tickers(), List<Ticker> by tickers {

    fun add(ticker: Ticker) {
        tickers.add(ticker)
    }
}

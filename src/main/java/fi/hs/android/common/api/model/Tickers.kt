package fi.hs.android.common.api.model

/**
 * The tickers of a feed, shown together as one item.
 */
abstract class Tickers : LaneItem(), List<Ticker>

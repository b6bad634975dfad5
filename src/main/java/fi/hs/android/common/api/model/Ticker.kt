package fi.hs.android.common.api.model

/**
 * A ticker is a thin colored strip above an article.
 */
abstract class Ticker {
    /**
     * Resolved to a TickerTheme through the tickerTheme extension; may be null.
     */
    abstract val theme: String?
    abstract val mainHeader: String?
    abstract val target: Target?
    abstract val storyLogo: String?
}

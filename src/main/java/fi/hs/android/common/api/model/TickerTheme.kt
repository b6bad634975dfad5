package fi.hs.android.common.api.model

/**
 * Look of a ticker; [themeName] is the backend's name for it.
 */
enum class TickerTheme(val themeName: String) {
    TICKER_NEWS("tickerNews"),
    TICKER_BREAKING_NEWS("tickerBreakingNews");

    companion object {
        /**
         * Null for a null or unknown name.
         */
        fun getTheme(themeName: String?): TickerTheme? = values().firstOrNull { it.themeName == themeName }
    }
}

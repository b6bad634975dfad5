package fi.selbenix.ads.interfaces

/**
 * Fetches the user token that ad inventory analytics are sent with.
 */
interface IAnalyticsUserTokenDownloader {
    /**
     * Receives the token, or null when none could be had.
     */
    fun interface TokenListener {
        fun onToken(token: String?)
    }

    fun getUserToken(listener: TokenListener)
}

package fi.selbenix.ads

/**
 * The user agent that the host wants the ads' web views to send, if any.
 */
object CustomWebViewUserAgentHolder {
    private var userAgent: String? = null

    @JvmStatic
    fun setCustomWebViewUserAgent(userAgent: String?) {
        this.userAgent = userAgent
    }

    @JvmStatic
    fun customWebViewUserAgent(): String? = userAgent
}

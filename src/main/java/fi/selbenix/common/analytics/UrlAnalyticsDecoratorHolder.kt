package fi.selbenix.common.analytics

/**
 * Holds the host's decorator that adds analytics parameters to the URLs the SDK opens.
 */
object UrlAnalyticsDecoratorHolder {
    /**
     * Rewrites a URL before it is opened.
     */
    fun interface UrlAnalyticsDecorator {
        fun decorateUrl(url: String): String
    }

    private var decorator: UrlAnalyticsDecorator? = null

    fun configure(decorator: UrlAnalyticsDecorator?) {
        this.decorator = decorator
    }

    fun decorator(): UrlAnalyticsDecorator? = decorator
}

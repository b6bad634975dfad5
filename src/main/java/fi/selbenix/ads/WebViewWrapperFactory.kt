/*
 * Builds a WebViewWrapper and applies the custom user agent if one is set. @JvmOverloads lets Java
 * callers omit nestedScroll, which defaults to false.
 */
package fi.selbenix.ads

import android.content.Context

object WebViewWrapperFactory {
    @JvmOverloads
    fun webViewWrapper(context: Context, basePath: String?, nestedScroll: Boolean = false): WebViewWrapper {
        return WebViewWrapper(context, basePath, nestedScroll).also {
            CustomWebViewUserAgentHolder.customWebViewUserAgent()?.let { userAgent ->
                it.view.settings.userAgentString = userAgent
            }
        }
    }
}

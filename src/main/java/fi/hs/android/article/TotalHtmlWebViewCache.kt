/*
 * Keeps reusable article web views, keyed by article id, on top of WebViewCache. It builds the
 * phone or tablet variant for the device. When a view is detached it clears the view's error
 * layouts, so a cached view no longer holds the previous screen's layouts.
 */
package fi.hs.android.article

import android.content.Context
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.fenravo.android.WebViewCache
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.deviceType
import fi.hs.android.common.let
import fi.hs.android.common.ui.SnapWebView

class TotalHtmlWebViewCache(
    val urlUtils: UrlUtils,
) : WebViewCache<WebView>() {
    fun get(
        fragment: Fragment,
        article: Article,
    ): WebView? {
        val context = fragment.context
        val url = article.externalUrl
        // Returns null when the fragment has no context or the article has no external URL.
        // Otherwise the lookup uses the article id and a lambda that adds cookie consent to the
        // URL.
        return if (context != null && url != null) {
            get(context, fragment, article.id) { urlUtils.addCookieConsent(url) }
        } else {
            null
        }
    }

    override fun createWebView(context: Context): WebView {
        return context.deviceType.let(
            { TotalHtmlWebViewPhone(context) },
            { TotalHtmlWebViewTablet(context) },
        ).apply {
            (this as SnapWebView).layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            )
            isFocusableInTouchMode = true
            // The focusable property taking View.FOCUSABLE exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusable = View.FOCUSABLE
            }
        }
    }

    override fun onDetach(webView: WebView) {
        super.onDetach(webView)
        (webView as TotalHtmlWebView).apply {
            setErrorView(null)
            setOfflineErrorView(null)
        }
    }
}

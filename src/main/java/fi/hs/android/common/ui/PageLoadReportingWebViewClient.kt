/*
 * Extends WebViewClientWithProgress so that each page-start URL also goes to a callback. The base
 * class's onPageStarted runs first, and only then is onPageLoadStarted invoked with the URL.
 */
package fi.hs.android.common.ui

import android.graphics.Bitmap
import android.webkit.WebView
import fi.hs.android.common.api.providers.ComponentProvider

class PageLoadReportingWebViewClient(
    componentProvider: ComponentProvider?,
    webView: WebView,
    progressType: WebViewClientWithProgress.ProgressType,
    private val onPageLoadStarted: (url: String) -> Unit
) : WebViewClientWithProgress(
    componentProvider = componentProvider,
    webView = webView,
    progressType = progressType
) {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageLoadStarted.invoke(url)
    }

}

package fi.hs.android.common.ui

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import fi.hs.android.common.api.providers.ComponentProvider

/**
 * Shows a progress indicator while a page loads.
 */
open class WebViewClientWithProgress(
    componentProvider: ComponentProvider?,
    webView: WebView,
    private val progressType: ProgressType
) : ErrorHandlingWebViewClient(componentProvider, webView) {

    enum class ProgressType { PROGRESS_BAR }

    private var progressBar: ProgressBar? = null

    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
        progressBar?.visibility = if (hasFinished) View.GONE else View.VISIBLE
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (progressType == ProgressType.PROGRESS_BAR) progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        progressBar?.visibility = View.GONE
    }
}

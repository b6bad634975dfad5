package fi.hs.android.common.ui

import android.webkit.WebView
import androidx.annotation.LayoutRes
import fi.hs.android.common.R

/**
 * An activity around one web view, the one with the id webView in [layout].
 */
abstract class WebViewActivity(@LayoutRes layout: Int) : SnapActivity(layout) {

    val webView: WebView by lazy { findViewById<WebView>(R.id.webView) }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}

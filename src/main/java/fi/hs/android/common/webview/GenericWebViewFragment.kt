package fi.hs.android.common.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.LayoutRes
import fi.hs.android.common.R
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.fragments.SnapFragment
import fi.hs.android.common.ui.PageLoadReportingWebViewClient
import fi.hs.android.common.ui.WebViewClientWithProgress
import org.koin.android.ext.android.getKoin

/**
 * Shows the web page its activity ([Parent]) names.
 */
open class GenericWebViewFragment : SnapFragment() {

    /**
     * The activity that hosts this fragment and names its page.
     */
    interface Parent {
        val webViewUrl: String

        /**
         * Called with each URL the web view starts to load.
         */
        fun onPageLoadStarted(url: String) {}
    }

    /**
     * The layout, holding a web view with the id webView.
     */
    @LayoutRes
    open val layout: Int = R.layout.generic_webview_fragment

    lateinit var webView: WebView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layout, container, false).also { view ->
            webView = view.findViewById(R.id.webView)
            webView.webViewClient = PageLoadReportingWebViewClient(
                getKoin().getOrNull<ComponentProvider>(),
                webView,
                WebViewClientWithProgress.ProgressType.PROGRESS_BAR
            ) { url -> (activity as? Parent)?.onPageLoadStarted(url) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadUrl()
    }

    /**
     * Loads the parent's page.
     */
    open fun loadUrl() {
        (activity as? Parent)?.webViewUrl?.let { webView.loadUrl(it) }
    }

    override fun onDestroyView() {
        webView.destroy()
        super.onDestroyView()
    }
}

/*
 * Switches a WebView and its error views by each page load's outcome, and routes navigations to
 * app screens or an external viewer. onPageStarted clears hasError and hasFinished, the error
 * callbacks set hasError, and onPageFinished reads it together with connectivity to show the
 * online error view, the offline error view or the page. Navigations go through
 * shouldOverrideUrlLoadingInternal, which uses parseHsUrl and starts activities from
 * componentProvider intents or an ACTION_VIEW intent.
 */
package fi.hs.android.common.ui

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fenravo.android.extensions.connectivityManager
import com.fenravo.android.extensions.isNotNullOrEmpty

import fi.hs.android.common.isConnected
import fi.hs.android.common.parseHsUrl
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.providers.ComponentProvider
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

open class ErrorHandlingWebViewClient(
    private val componentProvider: ComponentProvider?,
    private val webView: WebView
) : WebViewClient() {

    /**
     * Set by an error callback during the current load and cleared by onPageStarted, so one failed
     * page does not mark the next.
     */
    private var hasError: Boolean = false
    var errorView: View? = null
    var offlineErrorView: View? = null
    /**
     * True from onPageFinished until the next onPageStarted; only this class can change it.
     */
    var hasFinished: Boolean = false
        private set

    override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?
    ) {
        hasError = false
        hasFinished = false

        logger.debug("onPageStarted: $url")
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        logger.debug("onPageFinished, hasError: $hasError")
        hasFinished = true

        // If the matching error view is null, no visibility changes and the WebView keeps its
        // previous state.
        if (hasError) {
            // A null context or connectivity manager gives null, which falls to the offline branch
            // below.
            val isOnline = view.context?.connectivityManager?.isConnected
            if (isOnline == true) {
                if (errorView != null) { // http error
                    errorView?.visibility = View.VISIBLE
                    offlineErrorView?.visibility = View.GONE
                    webView.visibility = View.GONE
                }
            } else if (offlineErrorView != null) { // offline error
                errorView?.visibility = View.GONE
                offlineErrorView?.visibility = View.VISIBLE
                webView.visibility = View.GONE
            }
        } else {
            errorView?.visibility = View.GONE
            offlineErrorView?.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }

        super.onPageFinished(view, url)
    }

    // Deprecated, called on API < 23
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        logger.debug("onReceivedError <deprecated> $failingUrl: $errorCode - $description")
        // Set for any failing URL, since this callback gives no main-frame flag.
        hasError = true

        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    // Called on API >= 23
    @TargetApi(23)
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        logger.debug("onReceivedError ${request.url}: ${error.errorCode} - ${error.description}")
        // Subresource errors are logged but leave the page shown.
        if (request.isForMainFrame) {
            hasError = true
        }

        super.onReceivedError(view, request, error)
    }

    @TargetApi(23)
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        // HTTP status errors are only logged and do not set hasError, so onPageFinished still
        // shows the WebView.
        logger.debug("onReceivedHttpError ${request.url}: ${errorResponse.statusCode}")

        super.onReceivedHttpError(view, request, errorResponse)
    }

    @TargetApi(24)
    override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
    ): Boolean {
        return shouldOverrideUrlLoadingInternal(view.context, request.url.toString())
    }

    /** Required for API < 24 */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // Without a context no activity can be started, so false lets the WebView load the URL
        // itself.
        return view.context?.let { shouldOverrideUrlLoadingInternal(it, url) } ?: false
    }

    fun shouldOverrideUrlLoadingInternal(context: Context, urlOpt: String?): Boolean {
        // Gives false when componentProvider or the URL is null. Otherwise it gives the handler
        // result from parseHsUrl: article, search and http handlers try to start activities, while
        // mailto, whatsapp and non-URL handlers return false so the WebView loads those itself.
        return componentProvider?.let { componentProvider ->
            urlOpt?.let { url ->
             url.parseHsUrl(
                        articleUrl = { articleId -> launchArticle(context, articleId) },
                        searchUrl = { query -> launchSearchActivityWithQuery(context, query) },
                        http = { externalUrl -> launchExternalLink(context, externalUrl) },
                        mailto = { _ -> false },
                        whatsapp = { _ -> false },
                        nonUrl = { _ -> false })
            }
        } ?: false
    }

    /** @return If the activity was launched successfully. */
    fun launchExternalLink(context: Context, urlOpt: String?): Boolean {
        // Each step yields null on failure, so a null or empty urlOpt, or one not matching
        // Patterns.WEB_URL, returns false without starting anything.
        return urlOpt?.let {
            it.takeIf { it.isNotNullOrEmpty() }
                    ?.takeIf { Patterns.WEB_URL.matcher(it).matches() }
                    ?.let { Uri.parse(it) }
                    ?.run {
                        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not
                        // an Activity.
                        Intent(Intent.ACTION_VIEW, this)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    ?.also { context.startActivity(it) }
        } != null
    }

    /** @return If the activity was launched successfully. */
    private fun launchArticle(context: Context, id: String): Boolean {
        // Returns true once startActivity returns whenever componentProvider is non-null; the
        // intent carries the ARTICLE_HTML_LINK source.
        return componentProvider?.let {
            context.startActivity(
                    it.createArticleActivityIntent(context, id, ArticleSource.Builder.ARTICLE_HTML_LINK.build())
            )
            true
        } ?: false
    }

    /** @return If the activity was launched successfully. */
    private fun launchSearchActivityWithQuery(context: Context, searchQuery: String): Boolean {
        return componentProvider?.let {
            context.startActivity(it.createSearchActivityIntent(context, searchQuery))
            true
        } ?: false
    }
}

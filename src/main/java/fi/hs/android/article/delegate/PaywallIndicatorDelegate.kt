/*
 * Shows an article's paywall page in a web view inside a list row, keeping one SafeWebView per
 * Data item so that rebinding moves the same loaded view into the new row instead of building and
 * loading it again. onBindData asks Data for the view, detaches it from any old parent and adds it
 * to the row's frame. The code treats the view's context as a MutableContextWrapper: binding
 * points its base at the row's context, and recycling points it back at the application context. A
 * reload trigger that Data registers blanks the page and loads the paywall again.
 */
package fi.hs.android.article.delegate

import android.content.Context
import android.content.MutableContextWrapper
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.findAnyChild
import com.fenravo.android.extensions.removeFromParent
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.ArticleReloadTrigger
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticlePaywallBinding
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeUrlProvider
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.Visibility
import fi.hs.android.safe.web.SafeWebView
import fi.hs.android.safe.web.SafeWebViewClient
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.selfReference
import mu.KotlinLogging

internal class PaywallIndicatorDelegate(
    private val analytics: Analytics,
    private val componentProvider: ComponentProvider,
    private val safeManager: SafeManager,
    private val safeUrlProvider: SafeUrlProvider,
    remoteConfigComponent: Observable<out RemoteConfig>,
    wrapper: Wrapper,
) : ArticleDelegate<PaywallIndicatorDelegate.Data, ArticlePaywallBinding>(
    inflater = ArticlePaywallBinding::inflate,
    wrapper = wrapper,
) {

    private val remoteConfigComponent: Observable<RemoteConfig> = remoteConfigComponent

    fun data(article: Article, reloadTrigger: ArticleReloadTrigger) = Data(
        article = article,
        reloadTrigger = reloadTrigger,
    )

    override fun onBindData(binding: ArticlePaywallBinding, data: Data) {
        // Detaches any web view still in this frame from an earlier bind, so the frame never holds
        // two.
        binding.reset()
        val webView = data.webView(
            analytics = analytics,
            componentProvider = componentProvider,
            safeManager = safeManager,
            safeUrlProvider = safeUrlProvider,
            context = binding.context,
            remoteConfigComponent = remoteConfigComponent,
        )
        // Remove the view from the parent if it has one
        webView.removeFromParent()
        // Add it to the view hierarchy
        binding.frame.addView(webView)
        webView.requestLayout()
    }

    override fun onViewRecycled(binding: ArticlePaywallBinding) {
        // Runs before super because the web view outlives the row and must not stay attached to
        // it.
        binding.reset()
        super.onViewRecycled(binding)
    }

    fun ArticlePaywallBinding.reset() {
        // Takes the first SafeWebView child of the frame; with none, nothing happens.
        frame
            .findAnyChild { it is SafeWebView }
            ?.let { it as SafeWebView }
            ?.reset()
    }

    /**
     * Swapping in the application context keeps the retained web view from holding on to the
     * recycled row's context.
     */
    fun SafeWebView.reset() {
        // Remove the view from the parent if it has one
        removeFromParent()
        // Set the base context to the application context
        (context as MutableContextWrapper).baseContext = context.applicationContext
    }

    internal class Data(
        override val article: Article,
        reloadTrigger: ArticleReloadTrigger,
    ) : Visibility by Visibility.create(isVisible = true),
        ArticleDelegate.ArticleData {

        /**
         * Null until webView() is first called; after that the same pair is returned on every
         * bind.
         */
        private var webViewAndClient: WebViewAndClient? = null

        data class WebViewAndClient(
            val webView: SafeWebView,
            val webViewClient: SafeWebViewClient,
        )

        /**
         * Yields null if showPaywall is false, the id is empty, paidType is null or the id is not
         * a number. For example, id "123" with a paid type gives Paywall(paidType, 123), while id
         * "abc" gives null.
         */
        fun paywall(article: Article): SafeViewType.Paywall? = article.takeIf {
            it.showPaywall && !TextUtils.isEmpty(it.id)
        }?.run {
            val paidType = paidType
            val id = id.toLongOrNull()
            if (paidType != null && id != null) SafeViewType.Paywall(paywallType = paidType, articleId = id) else null
        }

        @Keep // Holds a strong reference to the registered listener
        private val triggerListener = reloadTrigger.register {
            // Before the first webView() call there is nothing to reload, so the trigger does
            // nothing.
            webViewAndClient?.run {
                logger.debug { "reload paywall" }
                // Clears the old page first so stale content is not left showing while the paywall
                // reloads.
                webView.loadUrl("about:blank")
                paywall(article)?.let { webViewClient.loadWebView(it) }
            }
        }

        fun webView(
            analytics: Analytics,
            componentProvider: ComponentProvider,
            safeManager: SafeManager,
            safeUrlProvider: SafeUrlProvider,
            context: Context,
            remoteConfigComponent: Observable<out RemoteConfig>,
        ): SafeWebView = synchronized(this) {
            // Reuse path: only the base context changes, and the page already loaded stays.
            webViewAndClient?.webView?.apply {
                (this.context as MutableContextWrapper).baseContext = context
            } ?: SafeWebView(context).run {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                )
                // The remote config value is read once here, so later config changes do not reach
                // an existing view.
                setup(
                    analytics = analytics,
                    articleId = article.id,
                    analyticsMetadata = article.analyticsMetadata,
                    externalTransactionTokenEnabled = remoteConfigComponent.value
                        .externalTransactionTokenEnabled
                )
                val paywall = paywall(article)
                // selfReference lets the completion listener call loadWebView on this same client.
                // Each time it completes, the paywall computed at creation is loaded again.
                val client = selfReference<SafeWebViewClient> {
                    SafeWebViewClient(
                        componentProvider = componentProvider,
                        safeManager = safeManager,
                        safeUrlProvider = safeUrlProvider,
                        safeWebView = this@run,
                        fromPaywallIndicatorViewHolder = true,
                        analyticsMetadata = article.analyticsMetadata,
                        onCompletedListener = {
                            paywall?.let { self.loadWebView(it) }
                        }
                    )
                }
                webViewClient = client
                // Load the paywall into the web view, if there is one
                paywall?.let { client.loadWebView(it) }
                WebViewAndClient(
                    webView = this,
                    webViewClient = client,
                ).also { webViewAndClient = it }.webView
            }
        }

        /**
         * The hash depends on the article alone.
         */
        override fun hashCode() = article.hashCode()
    }
}

/**
 * Used by the reload listener in Data.
 */
private val logger = KotlinLogging.logger {}

/*
 * Shows an article's embedded iframe either as a web view or as a consent prompt. It also
 * re-renders consent-dependent embeds on the main thread whenever the consent observable changes.
 * Each Data item creates one ArticleWebView on first use and caches it. That view is detached from
 * the frame layout on recycle and reattached on the next bind, so the loaded page is kept while
 * scrolling. Binding records the item in a map keyed by iframe url and tags the binding with that
 * url, and recycling removes the entry by that tag.
 */
package fi.hs.android.article.delegate

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.annotation.Keep
import com.fenravo.android.extensions.activity
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.findAnyChild
import com.fenravo.android.extensions.getString
import com.fenravo.android.extensions.getText
import com.fenravo.android.extensions.gone
import com.fenravo.android.extensions.removeFromParent
import com.fenravo.android.extensions.tag
import com.fenravo.android.extensions.visible
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.ArticleReloadTrigger
import fi.hs.android.article.R
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodyEmbeddedBinding
import fi.hs.android.article.ui.ArticleWebView
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.ui.EmbedWebView
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.onChangeOnMain
import java.lang.ref.WeakReference

class ArticleBodyEmbeddedDelegate(
    private val componentProvider: ComponentProvider,
    private val consentObservable: Observable<Boolean>,
    wrapper: Wrapper,
) : ArticleDelegate<ArticleBodyEmbeddedDelegate.Data, ArticleBodyEmbeddedBinding>(
    ArticleBodyEmbeddedBinding::inflate,
    wrapper,
) {
    /**
     * The item's hash comes from its iframe alone via hashCodeOf.
     */
    class Data(
        private val urlUtils: UrlUtils,
        private val fileChooserListener: FileChooserListener,
        internal val iframe: ArticleBodyPart.IFrame,
        reloadTrigger: ArticleReloadTrigger,
    ) : HashCode by hashCodeOf(iframe) {

        /**
         * Holds the registration for the life of this Data; a reload from the trigger does nothing
         * until a web view has been created.
         */
        @Keep
        private val triggerListener =
            reloadTrigger.register { webView?.reload() }

        private var webView: ArticleWebView? = null

        /**
         * Later calls only point the cached view at the new context, so hasConsent matters only on
         * the first call, which also loads the page once.
         */
        fun webView(context: Context, componentProvider: ComponentProvider, hasConsent: Boolean): ArticleWebView =
            webView?.apply {
                setBaseContext(context)
            } ?: ArticleWebView(context, componentProvider).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                webViewClient = EmbedWebView.EmbedWebViewClient(this, componentProvider)
                setBackgroundColor(Color.TRANSPARENT)
                setAspectRatio(iframe.ratio)
                // A null or blank src still creates and caches the view, just with nothing loaded.
                val src = if (hasConsent) iframe.url else iframe.urlWithoutConsent
                if (!src.isNullOrBlank()) {
                    loadUrl(urlUtils.addCookieConsent(src))
                }
                setFileChooserListener(fileChooserListener)
                webView = this
            }
    }

    // Embeds keyed by iframe src, so they can be re-rendered when consent changes
    private val tagToEmbedInfoMap = mutableMapOf<String, EmbedInfoForTag>()

    /**
     * Only embeds with requiresConsent == true are re-rendered, and entries whose binding has been
     * collected are skipped.
     */
    private val consentSubscription: Subscription = consentObservable.onChangeOnMain { isConsentGranted ->
        tagToEmbedInfoMap.forEach { (_, embedInfo) ->
            if (embedInfo.data.iframe.requiresConsent == true) {
                embedInfo.binding.get()?.let {
                    renderContent(it, embedInfo.data, isConsentGranted)
                }
            }
        }
    }

    /**
     * The mapping is recorded first so a consent change reaching this item finds its binding;
     * reset then clears both states before one is shown.
     */
    override fun onBindData(binding: ArticleBodyEmbeddedBinding, data: Data) {
        addMapping(binding, data)
        binding.reset()
        renderContent(binding, data, consentObservable.value)
    }

    /**
     * Reset detaches the web view so the Data's cached view is free to be added to another binding
     * later.
     */
    override fun onViewRecycled(binding: ArticleBodyEmbeddedBinding) {
        removeMapping(binding)
        binding.reset()
        super.onViewRecycled(binding)
    }

    private fun ArticleBodyEmbeddedBinding.reset() {
        bodyEmbeddedConsent.root.gone()
        bodyFrameLayout.gone()
        val webView = bodyFrameLayout.findAnyChild { view ->
            view is ArticleWebView
        } as? ArticleWebView

        webView?.let {
            it.setErrorView(null)
            bodyFrameLayout.removeView(it)
            // While detached the view is rebased onto the application context; Data.webView sets
            // the current context again on reuse.
            it.setBaseContext(it.context.applicationContext)
        }
    }

    /**
     * Two embeds with the same url share a key: the later bind replaces the entry, and recycling
     * either removes it.
     */
    private fun addMapping(binding: ArticleBodyEmbeddedBinding, data: Data) {
        val tag = data.iframe.url
        tagToEmbedInfoMap[tag] = EmbedInfoForTag(data, WeakReference(binding))
        binding.tag = tag
    }

    private fun removeMapping(binding: ArticleBodyEmbeddedBinding) {
        binding.tag?.let { tag ->
            tagToEmbedInfoMap.remove(tag)
        }
    }

    /**
     * A live article gets its real consent, which chooses url or urlWithoutConsent;
     * requiresConsent null or false is shown as consented. Example: requiresConsent true with
     * consent false shows the prompt.
     */
    private fun renderContent(binding: ArticleBodyEmbeddedBinding, data: Data, isConsentGranted: Boolean) {
        if (data.iframe.isLiveArticle) {
            showWebView(binding, data, isConsentGranted)
        } else if (data.iframe.requiresConsent == null) {
            showWebView(binding, data)
        } else if (data.iframe.requiresConsent == false) {
            showWebView(binding, data)
        } else if (isConsentGranted) {
            showWebView(binding, data)
        } else {
            showConsentView(binding, data)
        }
    }

    /**
     * The default of true means a newly created view loads iframe.url.
     */
    private fun showWebView(binding: ArticleBodyEmbeddedBinding, data: Data, isConsentGranted: Boolean = true) {
        binding.bodyEmbeddedConsent.root.gone()
        val webView = data.webView(binding.context, componentProvider, isConsentGranted).apply {
            // A view can have only one parent, so it is removed from any earlier frame before
            // being added here.
            removeFromParent()
            setErrorView(binding.bodyEmbeddedError.root)
            binding.bodyFrameLayout.addView(this)
        }
        binding.bodyFrameLayout.visible()
        webView.requestLayout()
    }

    private fun showConsentView(binding: ArticleBodyEmbeddedBinding, data: Data) {
        binding.bodyFrameLayout.gone()
        binding.bodyEmbeddedConsent.setClickListener {
            it.activity?.apply {
                startActivity(componentProvider.createFloatingEditConsentActivityIntent(this))
            }
        }
        // A present typeName is formatted into the title string; otherwise the generic title is
        // used.
        binding.bodyEmbeddedConsent.embeddedConsentTitle.text =
            data.iframe.typeName?.let { type ->
                String.format(binding.getString(R.string.article_body_embedded_consent_title), type)
            } ?: binding.getString(R.string.article_body_embedded_consent_empty_title)
        binding.bodyEmbeddedConsent.embeddedConsentText.text =
            binding.getText(R.string.article_body_embedded_consent_text)
        binding.bodyEmbeddedConsent.root.visible()
    }

    /**
     * The binding is held weakly, so this map alone never keeps it reachable.
     */
    data class EmbedInfoForTag(val data: Data, val binding: WeakReference<ArticleBodyEmbeddedBinding>)
}

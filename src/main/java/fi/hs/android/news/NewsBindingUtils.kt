/*
 * Wires news list items to click handling and to an embedded iframe web view, and opens the
 * article or link a teaser points to. NewsBindingUtils sets click listeners that call its injected
 * action, and it places the item's ingress web view into a layout. It reuses the view cached on
 * NewsSegment.Data across binds, or creates one with createWebView and stores it there. The
 * top-level click functions first record the teaser click, then build an intent, start it and
 * catch any failure. Article-id targets get an article activity intent, and URL targets get an
 * ACTION_VIEW intent.
 */
package fi.hs.android.news

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.fenravo.android.extensions.gone
import com.fenravo.android.extensions.removeFromParent
import com.fenravo.android.extensions.setTo
import com.fenravo.android.extensions.visible
import com.fenravo.android.state.tracker
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.IFrame
import fi.hs.android.common.api.model.Target
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.network.UrlUtils

class NewsBindingUtils(
    private val urlUtils: UrlUtils,
    private val onArticleClickAction: (View, NewsSegment.Data) -> Unit,
) {
    fun onArticleClick(v: View, dataOpt: NewsSegment.Data?) {
        // A null data leaves the view's existing listener untouched.
        dataOpt?.let { d ->
            v.setOnClickListener { onArticleClickAction(it!!, d) }
        }
    }

    fun embedHtml(layout: ViewGroup, data: NewsSegment.Data) {
        val ingressIFrame = data.ingressIFrame
        // Without an iframe the container is hidden, and no web view is created.
        if (ingressIFrame == null) {
            layout.gone()
        } else {
            (data.getExistingWebView(layout.context)
                ?: (createWebView(urlUtils, layout.context, ingressIFrame) setTo data::ingressWebView))
                .takeUnless { it.parent == layout }
                ?.removeFromParent()?.let {
                    // This runs only when the view was not already a child of this layout; a view
                    // may have just one parent, so it is detached before addView.
                    it.setFileChooserListener(data.onFileChooserListener)
                    layout.addView(it)
                    it.requestLayout()
                }
            // The container is shown on both paths, including when the cached view was already in
            // place.
            layout.visible()
        }
    }
}

private val logger = mu.KotlinLogging.logger { }

internal fun NewsSegment.Data.getExistingWebView(context: Context): IFrameWebView? {
    // The cached view is kept across binds, and its base context is switched to the current
    // layout's context before reuse.
    return ingressWebView?.apply { setBaseContext(context) }
}

internal fun createWebView(urlUtils: UrlUtils, context: Context, iFrame: IFrame): IFrameWebView {
    val webView = IFrameWebView(context)
    webView.setAspectRatio(iFrame.ratio)
    // The iframe source is loaded after passing through addCookieConsent, and the view's aspect
    // ratio comes from the iframe.
    webView.loadUrl(urlUtils.addCookieConsent(iFrame.src))
    return webView
}

internal fun onArticleClick(v: View, dataOpt: NewsSegment.Data?) {
    // A listener is set only for teasers that have a target; other lane items keep whatever
    // listener they had.
    if (dataOpt?.laneItem is Teaser) {
        val target = dataOpt.laneItem.target
        if (target != null) {
            v.setOnClickListener { clickedView ->
                onRelatedArticleClickAction(clickedView, dataOpt, target)
            }
        }
    }
}

internal fun onRelatedArticleClickAction(v: View, data: NewsSegment.Data, target: Target) {
    try {
        // The click is recorded before the intent is built, so it counts even if opening fails.
        data.onTeaserClicked(data.laneItem.id)
        val intent = when (target) {
            is Target.ArticleId -> {
                // The related source marks this navigation as a related-article open rather than
                // reusing the parent's source as is.
                val activityIntentSource = ArticleSource.Builder.RELATED(data.articleSource.pageId)
                val peAnalyticsMetadata = data.laneItem.peAnalyticsMetadata

                data.componentProvider.createArticleActivityIntent(
                    v.context,
                    target.articleId,
                    activityIntentSource.build(peAnalyticsMetadata)
                )
            }
            is Target.Url -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(target.url))
            }
        }
        v.context.startActivity(intent)
    } catch (e: Exception) {
        // Failures are logged and reported to the tracker, not rethrown.
        logger.error(e) { "onRelatedArticleClickAction: cannot open article" }
        tracker.logException(e)
    }
}

internal fun onArticleClickAction(context: Context, analytics: Analytics, data: NewsSegment.Data) {
    data.apply {
        // Without articleIds nothing happens: no analytics and no navigation.
        articleIds?.let { articleIds ->
            val laneItem = data.laneItem
            val page = data.page

            // The position is one-based. For example, with ids [a, b, c] and a lane item id of b,
            // indexOfFirst gives 1, so the position is "2". An id that is not found, or a URL
            // target, gives -1 + 1 = "0".
            val index = when (val target = laneItem.target) {
                is Target.ArticleId -> {
                    articleIds.indexOfFirst { articleId ->
                        articleId.value == laneItem.id
                    }
                }
                is Target.Url -> {
                    // Position of URL teasers is left undefined.
                    -1
                }
            } + 1

            val articlePosition = "$index"
            data.onTeaserClicked(laneItem.id)
            // A missing page sends an empty page name.
            data.sendAnalyticsEvent(page?.name ?: "", "", articlePosition)
            // The extra saved-articles event is sent on top of the regular teaser event, only for
            // the saved-articles feed.
            if (page?.isFeed(RemoteConfig.Page.FeedType.SAVED_ARTICLES) == true) {
                analytics.sendEvent(
                    category = "ui-action",
                    action = "click",
                    label = "open_article_from_saved_articles_list"
                )
            }

            try {
                val intent = when (val target = laneItem.target) {
                    is Target.ArticleId -> {
                        val activityIntentSource = data.articleSource.build(laneItem.peAnalyticsMetadata)
                        // Unlike a related-article open, the whole id list is passed along with
                        // the target id.
                        data.componentProvider.createArticleActivityIntent(
                            context,
                            target.articleId,
                            activityIntentSource,
                            articleIds.map {
                                it.value
                            }
                        )
                    }
                    is Target.Url -> {
                        Intent(Intent.ACTION_VIEW, Uri.parse(target.url))
                    }
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                // Errors here are only logged with their message.
                logger.error { "Could not open article, ${e.message}" }
            }
        }
    }
}

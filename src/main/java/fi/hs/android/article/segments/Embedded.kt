/*
 * Body part for an embedded iframe. Its row data bundles the URL helpers, the file chooser
 * listener, the iframe and the reload trigger.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.ArticleReloadTrigger
import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleBodyEmbeddedDelegate
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.FileChooserListener

class Embedded(
    provider: ArticleDelegateProvider,
    val urlUtils: UrlUtils,
    private val iframe: ArticleBodyPart.IFrame,
    val reloadTrigger: ArticleReloadTrigger,
    wrapper: Wrapper
): DelegateBodyPart<ArticleBodyEmbeddedDelegate.Data>(provider.articleBodyEmbedded(wrapper), wrapper) {
    /**
     * Builds fresh data on each add, so the row gets the listener that was passed to that add
     * call.
     */
    override fun data(
        fileChooserListener: FileChooserListener,
        article: Article
    ) = ArticleBodyEmbeddedDelegate.Data(urlUtils, fileChooserListener, iframe, reloadTrigger)
}

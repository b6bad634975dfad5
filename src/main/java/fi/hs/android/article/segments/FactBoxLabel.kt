/*
 * Body part that shows a fact box label row. The label string is fixed at construction, and every
 * data call wraps only that string.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleFactBoxLabelDelegate
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener

class FactBoxLabel(
    provider: ArticleDelegateProvider, private val label: String, wrapper: Wrapper
) : DelegateBodyPart<ArticleFactBoxLabelDelegate.Data>(
    provider.articleFactBoxLabel(wrapper), wrapper
) {
    /**
     * Builds new data on each call, but with the same label each time.
     */
    override fun data(
        fileChooserListener: FileChooserListener,
        article: Article
    ): ArticleFactBoxLabelDelegate.Data = ArticleFactBoxLabelDelegate.Data(label)
}

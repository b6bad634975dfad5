/*
 * Closing row of a fact box, whose data is only a number taken from factBoxCounter.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener

class FactBoxFooter(provider: ArticleDelegateProvider, wrapper: Wrapper) :
    DelegateBodyPart<Any>(provider.articleFactBoxFooter(wrapper), wrapper) {
    /**
     * Pre-increments the shared counter, so after a header takes 1 this footer gets 2, which keeps
     * the data values distinct.
     */
    override fun data(
        fileChooserListener: FileChooserListener,
        article: Article
    ): Any = ++factBoxCounter
}

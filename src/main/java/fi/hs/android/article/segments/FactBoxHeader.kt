/*
 * Opening row of a fact box, whose data is the next value of the counter it shares with
 * FactBoxFooter.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener

class FactBoxHeader(provider: ArticleDelegateProvider, wrapper: Wrapper) :
    DelegateBodyPart<Any>(provider.articleFactBoxHeader(wrapper), wrapper) {
    /**
     * Pre-increments the counter, so every header or footer built gets a new number rather than
     * reusing the previous one.
     */
    override fun data(
        fileChooserListener: FileChooserListener,
        article: Article
    ): Any = ++factBoxCounter
}

/*
 * Body part that shows a plain string as a citation row. The delegate is fetched once, when the
 * part is built. Each data call wraps the text with Reader.pure and pairs it with the article.
 */
package fi.hs.android.article.segments

import com.fenravo.android.function.Reader
import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleBodyCitationDelegate
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener

class Citation(
    provider: ArticleDelegateProvider, val text: String, wrapper: Wrapper
) : DelegateBodyPart<ArticleBodyCitationDelegate.Data>(
    provider.articleBodyCitation(wrapper), wrapper
) {
    override fun data(
        fileChooserListener: FileChooserListener,
        article: Article
    ): ArticleBodyCitationDelegate.Data = ArticleBodyCitationDelegate.Data(article, Reader.pure(text))
}

/*
 * Shared base for section headings: subclasses choose the title delegate, and this class supplies
 * data carrying the article together with the heading text.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleTitleDelegate
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener

internal abstract class SectionTitle(
        delegate: ArticleDelegate<ArticleTitleDelegate.Data, *>,
        val title: String,
        wrapper: Wrapper) :

        DelegateBodyPart<ArticleTitleDelegate.Data>(
                delegate,
                wrapper)
{
    /**
     * The article is passed whole, not just its id.
     */
    override fun data(fileChooserListener: FileChooserListener, article: Article) = ArticleTitleDelegate.Data(article = article, sectionTitle = title)
}

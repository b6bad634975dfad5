/*
 * Body part for a single picture that takes its delegate from the provider for the given wrapper
 * and supplies the base class with the data to render.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleBodyPictureDelegate
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.providers.FileChooserListener

internal class Picture(
        provider: ArticleDelegateProvider,
        val picture: BoaPicture,
        wrapper: Wrapper) :
        DelegateBodyPart<ArticleBodyPictureDelegate.Data>(
                provider.articleBodyPicture(wrapper),
                wrapper
        )
{
    /**
     * The data pairs the held picture with the article's id; the file chooser listener plays no
     * part in it.
     */
    override fun data(fileChooserListener: FileChooserListener, article: Article) = ArticleBodyPictureDelegate.Data(
            articleId = article.id,
            picture = picture
    )
}

/*
 * Body part for an embedded video, built on the provider's video delegate for the given wrapper.
 */
package fi.hs.android.article.segments

import fi.hs.android.article.Wrapper
import fi.hs.android.article.delegate.ArticleBodyVideoDelegate
import fi.hs.android.article.koin.ArticleDelegateProvider
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.FileChooserListener

internal class Video(
        provider: ArticleDelegateProvider,
        val video: fi.hs.android.common.api.model.Video,
        wrapper: Wrapper) :
        DelegateBodyPart<ArticleBodyVideoDelegate.Data>(
                provider.articleBodyVideo(wrapper),
                wrapper
        ) {

    /**
     * The model type is written fully qualified because this class is itself named Video; the data
     * pairs it with the article's id.
     */
    override fun data(fileChooserListener: FileChooserListener, article: Article) = ArticleBodyVideoDelegate.Data(
            article.id, video
    )
}

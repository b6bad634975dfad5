package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadPictureBylineBinding

class ArticlePictureBylineDelegate(
    wrapper: Wrapper
) : ArticleDefaultDelegate<ArticleHeadPictureBylineBinding>(
    inflater = ArticleHeadPictureBylineBinding::inflate,
    wrapper = wrapper
) {

    /**
     * Only the article reaches this layout. The rest of data is not bound.
     */
    override fun ArticleHeadPictureBylineBinding.onBindData(data: Data) {
        article = data.article
    }
}

/*
 * Binds one article body picture and its article id into the picture layout's data-binding
 * variables.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodyPictureBinding
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

class ArticleBodyPictureDelegate(wrapper: Wrapper) :
    ArticleDelegate<ArticleBodyPictureDelegate.Data, ArticleBodyPictureBinding>(ArticleBodyPictureBinding::inflate, wrapper) {

    /**
     * HashCode is delegated to one built from picture.id alone, so two items differing only in
     * articleId match.
     */
    class Data(val articleId: String, val picture: BoaPicture) : HashCode by hashCodeOf(picture.id)

    override fun onBindData(binding: ArticleBodyPictureBinding, data: Data) {
        binding.picture = data.picture
        binding.articleId = data.articleId
    }
}

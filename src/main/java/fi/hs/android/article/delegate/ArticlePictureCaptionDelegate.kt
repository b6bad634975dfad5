/*
 * Binds the head picture caption layout. data() passes defaultData a visibility flag, and
 * onBindData hands the whole Data to the binding. For example, with no main video and a main
 * picture whose caption is blank but whose photographer-and-agency is not blank, the flag is true.
 * A main video with a blank title gives false even when the picture has a caption.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.isNotNullOrBlank
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadPictureCaptionBinding
import fi.hs.android.common.api.model.Article

class ArticlePictureCaptionDelegate(
    wrapper: Wrapper
) : ArticleDefaultDelegate<ArticleHeadPictureCaptionBinding>(
    bindingInflater = ArticleHeadPictureCaptionBinding::inflate,
    wrapper = wrapper
) {

    // A main video decides by its title alone; otherwise the main picture's caption or credits count
    override fun data(article: Article, id: Any): Data = defaultData(
        article,
        id,
        article.mainVideo?.let { it.title.isNotNullOrBlank() } ?: article.mainPicture.let { mainPicture ->
            (mainPicture?.caption).isNotNullOrBlank() ||
                (mainPicture?.photographerAndAgency).isNotNullOrBlank()
        }
    )

    override fun onBindData(binding: ArticleHeadPictureCaptionBinding, data: Data) = with(binding) {
        this.data = data
    }
}

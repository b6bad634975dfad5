/*
 * Advert top-line row that appears only when the article has a story logo and shows that logo,
 * trimmed, as the advert category text.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.isNotNullOrEmpty

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleAdvertTopLineBinding
import fi.hs.android.common.api.model.Article

class AdvertTopLineDelegate(wrapper: Wrapper) : ArticleDefaultDelegate<ArticleAdvertTopLineBinding>(
    ArticleAdvertTopLineBinding::inflate, wrapper
) {
    /**
     * Shown when storyLogo is neither null nor empty; a null logo hides the row.
     */
    override fun data(article: Article, id: Any): Data = defaultData(
        article, id, article.storyLogo.isNotNullOrEmpty()
    )

    override fun onBindData(binding: ArticleAdvertTopLineBinding, data: Data) {
        binding.data = data

        // Trimming removes surrounding whitespace, so a logo of " Ad " is shown as "Ad"; a null
        // logo sets the text to null.
        binding.advertCategory.text = data.article.storyLogo?.trim()
    }
}

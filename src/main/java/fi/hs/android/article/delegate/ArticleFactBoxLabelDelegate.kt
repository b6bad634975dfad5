package fi.hs.android.article.delegate

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleFactBoxLabelBinding

/**
 * The label text of a fact box.
 */
class ArticleFactBoxLabelDelegate(wrapper: Wrapper) :
    ArticleDelegate<ArticleFactBoxLabelDelegate.Data, ArticleFactBoxLabelBinding>(
        ArticleFactBoxLabelBinding::inflate, wrapper
    ) {

    data class Data(val label: String)

    override fun onBindData(binding: ArticleFactBoxLabelBinding, data: Data) {
        binding.label = data.label
    }
}

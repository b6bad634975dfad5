/*
 * Binds the subheader's data to its layout and sets LinkSelectionMovementMethod on the subheader
 * text so that links inside it respond to selection.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleHeadSubheaderBinding
import fi.hs.android.common.ui.LinkSelectionMovementMethod

class ArticleHeadSubHeaderDelegate(
    wrapper: Wrapper
) : AbstractArticleHeadSubHeaderDelegate<ArticleHeadSubheaderBinding>(
    ArticleHeadSubheaderBinding::inflate,
    wrapper
) {
    override fun onBindData(binding: ArticleHeadSubheaderBinding, data: ArticleDefaultDelegate.Data) {
        binding.data = data
        // The movement method is a property of the view, not of the bound data, so it is assigned
        // on every bind.
        binding.subheader.movementMethod = LinkSelectionMovementMethod
    }
}

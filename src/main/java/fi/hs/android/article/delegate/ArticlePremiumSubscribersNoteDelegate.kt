/*
 * Binds the premium subscribers' note layout. The Data type comes from the inherited abstract note
 * delegate, and onBindData passes it whole to the binding's data variable.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticlePremiumSubscribersNoteBinding

class ArticlePremiumSubscribersNoteDelegate(
    wrapper: Wrapper
) : AbstractArticlePremiumSubscribersNoteDelegate<ArticlePremiumSubscribersNoteBinding>(
    bindingInflater = ArticlePremiumSubscribersNoteBinding::inflate,
    wrapper = wrapper
) {

    override fun onBindData(binding: ArticlePremiumSubscribersNoteBinding, data: Data) = with(binding) {
        this.data = data
    }
}

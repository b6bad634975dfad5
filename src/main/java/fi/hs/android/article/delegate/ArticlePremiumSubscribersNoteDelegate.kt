package fi.hs.android.article.delegate

import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticlePremiumSubscribersNoteBinding

class ArticlePremiumSubscribersNoteDelegate(
    wrapper: Wrapper
) : AbstractArticlePremiumSubscribersNoteDelegate<ArticlePremiumSubscribersNoteBinding>(
    inflater = ArticlePremiumSubscribersNoteBinding::inflate,
    wrapper = wrapper
) {

    /**
     * The whole Data goes to the binding, not only its article.
     */
    override fun ArticlePremiumSubscribersNoteBinding.onBindData(data: Data) {
        this.data = data
    }
}

/*
 * Renders a body blockquote. It reuses the citation row's Data type, so one data object can feed
 * either layout. The text reader is run against the binding's context at bind time, and the view
 * gets the shared link-selection movement method.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.context

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodyBlockquoteBinding
import fi.hs.android.common.ui.LinkSelectionMovementMethod

class ArticleBodyBlockquoteDelegate(
    wrapper: Wrapper
) : ArticleDelegate<ArticleBodyCitationDelegate.Data, ArticleBodyBlockquoteBinding>(
    ArticleBodyBlockquoteBinding::inflate,
    wrapper
) {
    override fun onBindData(binding: ArticleBodyBlockquoteBinding, data: ArticleBodyCitationDelegate.Data) {
        binding.blockquote.apply {
            // The text is produced here from the binding's context, not stored in Data, so
            // resources are resolved per view.
            text = data.text(binding.context)
            movementMethod = LinkSelectionMovementMethod
        }
    }
}

/*
 * Renders a body citation. Data holds the article and a reader that builds the text from a
 * Context, and it also serves the blockquote delegate. At bind time the reader is run with the
 * binding's context and the link-selection movement method is attached.
 */
package fi.hs.android.article.delegate

import android.content.Context

import com.fenravo.android.extensions.context
import com.fenravo.android.function.Reader

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodyCitationBinding
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.ui.LinkSelectionMovementMethod
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

class ArticleBodyCitationDelegate(
    wrapper: Wrapper
) : ArticleDelegate<ArticleBodyCitationDelegate.Data, ArticleBodyCitationBinding>(
    ArticleBodyCitationBinding::inflate,
    wrapper
) {
    override fun onBindData(binding: ArticleBodyCitationBinding, data: Data) {
        binding.citation.apply {
            text = data.text(binding.context)
            // The movement method is set together with the text so that links in the citation
            // react to touch.
            movementMethod = LinkSelectionMovementMethod
        }
    }

    /**
     * The HashCode implementation is delegated to hashCodeOf(text), so only the text reader, not
     * the article, feeds that hash.
     */
    data class Data(
        val article: Article,
        val text: Reader<Context, CharSequence>,
    ): HashCode by hashCodeOf(text)
}

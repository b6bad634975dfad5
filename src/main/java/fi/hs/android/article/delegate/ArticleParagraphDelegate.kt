/*
 * Binds one article paragraph into a data-binding layout. onBindData calls the Data's reader with
 * the binding's context and passes the text and the gradient flag to setViewContent. Subclasses
 * pick the layout through the inflater and point the two abstract extension properties at its text
 * view and gradient image, so the binding logic never depends on a concrete binding type.
 */
package fi.hs.android.article.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.gone
import com.fenravo.android.extensions.visible
import com.fenravo.android.function.Reader
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.ui.LinkSelectionMovementMethod
import fi.hs.android.common.ui.textviews.CustomSpanTextView
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

abstract class ArticleParagraphDelegate<B : ViewDataBinding>(
    inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B,
    wrapper: Wrapper
) : ArticleDelegate<ArticleParagraphDelegate.Data, B>(inflater, wrapper) {

    override fun onBindData(binding: B, data: Data) = with(binding) {
        setViewContent(
            paragraphText = data.textReader(context),
            previewSnippetVisible = data.paragraphPreviewGradientVisible
        )
    }

    fun B.setViewContent(
        paragraphText: CharSequence,
        previewSnippetVisible: Boolean
    ) {
        with(paragraphView) {
            // Empty text collapses the whole row with gone instead of leaving a blank line; only
            // non-empty text gets the link-aware movement method.
            if (paragraphText.isNotEmpty()) {
                text = paragraphText
                movementMethod = LinkSelectionMovementMethod
                root.visible()
            } else {
                // Clears any text left from an earlier bind of this same binding.
                text = null
                root.gone()
            }
        }
        // This runs in both branches, so the gradient flag is applied even while the row itself is
        // hidden.
        previewSnippetGradient.visibility = if (previewSnippetVisible) View.VISIBLE else View.GONE
    }

    abstract val B.paragraphView: CustomSpanTextView
    abstract val B.previewSnippetGradient: ImageView

    /**
     * Each construction increments the shared dataId counter and hands the new value to
     * hashCodeOf, which supplies the HashCode implementation.
     */
    data class Data(
        val article: Article,
        val textReader: Reader<Context, CharSequence>,
        val paragraphPreviewGradientVisible: Boolean
    ) : HashCode by hashCodeOf(++dataId)
}

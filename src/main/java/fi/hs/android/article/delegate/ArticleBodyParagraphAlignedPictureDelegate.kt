/*
 * Base delegate for a paragraph block whose text flows around a picture. Subclasses supply the
 * binding's picture view, flow text view and caption view through abstract extension members, so
 * this class can drive any generated binding B. initBinding watches the picture's layout and
 * redraws the flow text when the picture's bounds change. onBindData sets the picture and article
 * binding variables, gives the caption link handling and joins all paragraphs into the flow text.
 */
package fi.hs.android.article.delegate

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.fenravo.android.extensions.context
import com.fenravo.android.function.Reader
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.ui.FlowTextView
import fi.hs.android.common.ui.LinkSelectionMovementMethod
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

abstract class ArticleBodyParagraphAlignedPictureDelegate<B: ViewDataBinding>(
    inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B,
    wrapper: Wrapper
) : ArticleDelegate<ArticleBodyParagraphAlignedPictureDelegate.Data, B>(
    inflater,
    wrapper
) {

    /**
     * The hash comes from picture.id alone, while equals also compares article and paragraphs, so
     * equal items always share a hash.
     */
    class Data(
        val article: Article,
        val picture: BoaPicture,
        val paragraphs: List<Reader<Context, CharSequence>>
    ) : HashCode by hashCodeOf(picture.id) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (article != other.article) return false
            if (picture != other.picture) return false
            if (paragraphs != other.paragraphs) return false

            return true
        }

        override fun toString(): String {
            return "Data(article=$article, picture=$picture, paragraphs=$paragraphs)"
        }
    }

    /**
     * Subclasses map these roles to their own binding's views.
     */
    abstract val B.pictureView: View
    abstract val B.flowTextView: FlowTextView
    abstract val B.pictureCaptionView: TextView

    abstract fun B.setVarPicture(value: BoaPicture?)
    abstract fun B.setVarArticle(value: Article?)

    override fun initBinding(
        root: ViewGroup,
        binding: B
    ) {
        super.initBinding(root, binding)

        // The flow text wraps around the picture, so a moved or resized picture needs the text
        // laid out again.
        binding.pictureView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                // Picture view bounds changed, redraw the text flowing around it.
                binding.flowTextView.invalidate()
            }
        }
    }

    override fun onBindData(
        binding: B,
        data: Data
    ) {
        with (binding) {
            setVarPicture(data.picture)
            setVarArticle(data.article)
            pictureCaptionView.movementMethod = LinkSelectionMovementMethod

            val paragraphs = data.paragraphs
            var paragraphCaptions: SpannableStringBuilder =
                SpannableStringBuilder()
            // Paragraphs are separated by a blank line, so [A, B] gives "A\n\nB"; an empty list
            // leaves the flow text empty.
            for ((j, paragraph) in paragraphs.withIndex()) {
                if (j > 0) paragraphCaptions.append("\n\n")
                paragraphCaptions = paragraphCaptions.append(paragraph(context))
            }
            flowTextView.content = paragraphCaptions
        }
    }
}

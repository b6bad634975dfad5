package fi.hs.android.article.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.fenravo.android.extensions.context
import com.fenravo.android.function.Reader
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodyListOrderedBinding
import fi.hs.android.article.databinding.ArticleBodyListUnorderedBinding
import fi.hs.android.common.ui.LinkSelectionMovementMethod
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

/**
 * Represents an item of an ordered or unordered list.
 * The text line supports usual styled text,
 * and ordered list items also render their ordinal.
 *
 * @param inflater See [ArticleDelegate] constructor.
 * @param wrapper See [ArticleDelegate] constructor.
 */
abstract class ArticleBodyListDelegate<B : ViewDataBinding>(
    inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B,
    wrapper: Wrapper
) : ArticleDelegate<ArticleBodyListDelegate.Data, B>(inflater, wrapper) {

    /**
     * List item data, line in the list.
     * @property paragraph The text line. Supports usual styled texts.
     */
    class Data(
        val ordinal: Int,
        paragraph: Reader<Context, CharSequence>
    ) : HashCode by hashCodeOf(++dataId) {

        /**
         * Kept outside equals' hash: the hash code comes only from the per-instance counter, never
         * from ordinal or paragraph.
         */
        val paragraph: Reader<Context, CharSequence> = paragraph

        /**
         * Compares ordinal and paragraph only; the Reader is compared with its own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (ordinal != other.ordinal) return false
            if (paragraph != other.paragraph) return false

            return true
        }

        override fun toString(): String {
            return "Data(ordinal=$ordinal, paragraph=$paragraph)"
        }
    }

    /**
     * Renders an ordered list item.
     */
    open class AbstractOrdered(
        wrapper: Wrapper
    ) : ArticleBodyListDelegate<ArticleBodyListOrderedBinding>(
        ArticleBodyListOrderedBinding::inflate,
        wrapper
    ) {

        override fun onBindData(binding: ArticleBodyListOrderedBinding, data: Data) {
            // The ordinal is shown with a trailing dot, e.g. 3 becomes "3.".
            binding.ordinal = data.ordinal.toString() + "."
            // The text is resolved against the binding's context on each bind, so styling follows
            // that context.
            binding.paragraph = data.paragraph(binding.context)
            // Set on every bind so links in the item text stay selectable.
            binding.textView.movementMethod = LinkSelectionMovementMethod
        }
    }

    /**
     * Renders an unordered list item.
     */
    open class AbstractUnordered(
        wrapper: Wrapper
    ) : ArticleBodyListDelegate<ArticleBodyListUnorderedBinding>(
        ArticleBodyListUnorderedBinding::inflate,
        wrapper
    ) {

        override fun onBindData(binding: ArticleBodyListUnorderedBinding, data: Data) {
            binding.paragraph = data.paragraph(binding.context)
            binding.textView.movementMethod = LinkSelectionMovementMethod
        }
    }
}

/*
 * Abstract base for article title rows. Each subclass says which TextView in its binding shows the
 * title, and binding writes the section title there. The row is hidden whenever the resulting text
 * is empty.
 */
package fi.hs.android.article.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.fenravo.android.extensions.visibleIf
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.ui.LinkSelectionMovementMethod
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

abstract class ArticleTitleDelegate<B : ViewDataBinding>(
    inflate: (
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
        bindingComponent: DataBindingComponent?
    ) -> B,
    wrapper: Wrapper
) : ArticleDelegate<ArticleTitleDelegate.Data, B>(inflate, wrapper) {

    /**
     * The hash code depends only on sectionTitle. Two Data with the same title but different
     * articles therefore hash equal.
     */
    class Data(val article: Article, val sectionTitle: String) : HashCode by hashCodeOf(sectionTitle)

    override fun onBindData(binding: B, data: Data) {
        setViewContent(binding, data.sectionTitle)
    }

    /**
     * This is public, so callers can show any text. Passing an empty string hides the whole root
     * view.
     */
    fun setViewContent(binding: B, text: String) {
        val view = binding.titleView
        view.text = text
        view.movementMethod = LinkSelectionMovementMethod

        // Hide the whole row when there is no title text
        binding.root.visibleIf { view.text.isNotEmpty() }
    }

    /**
     * Subclasses implement this to point at the title TextView inside their binding type.
     */
    abstract val B.titleView: TextView
}

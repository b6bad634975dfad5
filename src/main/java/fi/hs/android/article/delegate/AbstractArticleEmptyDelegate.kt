/*
 * Builds an empty spacer row for an article list. The single view gets its height and optional
 * background color once, when the binding is initialized, and binding item data later does
 * nothing.
 */
package fi.hs.android.article.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.fenravo.android.getColorCompat
import com.fenravo.android.extensions.layoutParamsHeight
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleEmptyBinding

abstract class AbstractArticleEmptyDelegate(
        @ColorRes private val colorRes: Int?,
        @DimenRes private val heightRes: Int? = null,
        private val heightGetter: Context.() -> Int = { 0 },
        wrapper: Wrapper
    ) : ArticleDefaultDelegate<ArticleEmptyBinding>(
        bindingInflater = ArticleEmptyBinding::inflate,
        wrapper = wrapper
    ) {

    override fun onBindData(binding: ArticleEmptyBinding, data: ArticleDefaultDelegate.Data) = Unit

    override fun initBinding(root: ViewGroup, binding: ArticleEmptyBinding) {
        super.initBinding(root, binding)
        // A given heightRes wins, and heightGetter runs only when it is null. With neither
        // supplied, the default getter yields 0, giving a zero-height view.
        binding.emptyView.layoutParamsHeight = heightRes?.let {
            root.context.resources.getDimensionPixelOffset(it)
        } ?: heightGetter(root.context)
        colorRes?.let {
            binding.emptyView.setBackgroundColor(root.context.getColorCompat(it))
        }
    }
}

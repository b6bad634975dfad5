/*
 * Draws a news list row in the timestamp layout. When the binding is created, the wrapper's width
 * is set from a dimension resource. Each bind stores the item data and makes a tap open that
 * item's article.
 */
package fi.hs.android.news.segment

import android.view.ViewGroup
import androidx.annotation.DimenRes
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.layoutParamsWidth
import fi.hs.android.news.databinding.NewsListTimestampItemBinding
import fi.hs.android.news.onArticleClickAction
import fi.hs.android.recyclerviewsegment.BindingDelegate

internal class TimeDelegate(
    @DimenRes private val layoutWidth: Int
) : BindingDelegate<GenericListItemDelegate.Data, NewsListTimestampItemBinding>(
    NewsListTimestampItemBinding::inflate
) {

    override fun initBinding(root: ViewGroup, binding: NewsListTimestampItemBinding) {
        super.initBinding(root, binding)
        // Converts the dimension resource to pixels for the current resources before assigning the
        // width.
        binding.layoutWrapper.layoutParamsWidth =
            binding.context.resources.getDimensionPixelSize(layoutWidth)
    }

    override fun onBind(binding: NewsListTimestampItemBinding, value: GenericListItemDelegate.Data) {
        binding.data = value
        // Setting the listener again on each bind replaces the old one, so a recycled row opens
        // its current item rather than an earlier one.
        binding.layoutWrapper.setOnClickListener {
            onArticleClickAction(
                context = it.context,
                analytics = value.analytics,
                data = value.newsElementData(),
            )
        }
    }
}

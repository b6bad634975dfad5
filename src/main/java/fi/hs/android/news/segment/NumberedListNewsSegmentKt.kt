/*
 * Defines the numbered row delegate, keyed by a theme resource and a width dimension resource. It
 * inflates NewsListNumberedItemBinding with that theme and sizes the wrapper once, when the
 * binding is created. On each bind it stores the Data and wires the wrapper click to open the
 * article.
 */
@file:JvmName("NumberedListNewsSegmentKt")

package fi.hs.android.news.segment

import android.view.ViewGroup
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.layoutParamsWidth
import fi.hs.android.news.databinding.NewsListNumberedItemBinding
import fi.hs.android.news.onArticleClickAction
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.bindingInflaterWithTheme
import mu.KotlinLogging

val numberedDelegate by BindingDelegate.productDelegate { (themeResId, layoutWidth): Pair<Int?, Int> ->
    object : BindingDelegate<GenericListItemDelegate.Data, NewsListNumberedItemBinding>(
        bindingInflaterWithTheme(NewsListNumberedItemBinding::inflate, themeResId)
    ) {

        override fun initBinding(
            root: ViewGroup,
            binding: NewsListNumberedItemBinding
        ) {
            super.initBinding(root, binding)

            // layoutWidth must be a dimension resource id, not pixels, because it is resolved to
            // pixels through the inflated view's resources.
            binding.layoutWrapper.layoutParamsWidth =
                binding.context.resources.getDimensionPixelSize(layoutWidth)
        }

        override fun onBind(
            binding: NewsListNumberedItemBinding,
            value: GenericListItemDelegate.Data
        ) {
            binding.data = value

            // The listener is set again on every bind, so a recycled row opens the article of its
            // current value rather than the one it was first bound to.
            binding.layoutWrapper.setOnClickListener { view ->
                onArticleClickAction(
                    context = view.context,
                    analytics = value.analytics,
                    data = value.newsElementData(),
                )
            }
        }
    }
}

private val logger = KotlinLogging.logger { }

/*
 * Builds the view-binding delegates that inflate and bind the news list's teaser group head, tail
 * and divider rows, the list footer and the section list divider. Each is a top-level property
 * obtained through a BindingDelegate factory. The productDelegate ones take a pair of a nullable
 * theme id and a layout width, inflate with that theme, and apply the width to the root view.
 */
package fi.hs.android.news

import android.view.ViewGroup
import com.fenravo.android.extensions.noOp2
import fi.hs.android.news.databinding.NewsListFooterBinding
import fi.hs.android.news.databinding.NewsTeaserGroupDividerBinding
import fi.hs.android.news.databinding.NewsTeaserGroupHeadBinding
import fi.hs.android.news.databinding.NewsTeaserGroupTailBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl
import fi.hs.android.recyclerviewsegment.bindingInflaterWithTheme

val teaserGroupHeadDelegate by BindingDelegate.themedDelegate(NewsTeaserGroupHeadBinding::inflate, noOp2)

/**
 * The pair is destructured into themeId and layoutWidth. Binding copies only the negative flag
 * from the item data.
 */
val teaserGroupTailDelegate by BindingDelegate.productDelegate<Pair<Int?, Int>, TeaserGroupTailDelegateData, NewsTeaserGroupTailBinding> { (themeId, layoutWidth) ->
    object : BindingDelegateImpl<TeaserGroupTailDelegateData, NewsTeaserGroupTailBinding>(
            bindingInflaterWithTheme(NewsTeaserGroupTailBinding::inflate, themeId),
            { binding, value ->
                binding.negative = value.negative
            }
    ) {

        // The width is applied after the base initBinding has run, so it is set when the binding
        // is initialised rather than on each bind.
        override fun initBinding(root: ViewGroup, binding: NewsTeaserGroupTailBinding) {
            super.initBinding(root, binding)
            binding.root.setLayoutWrapperWidth(layoutWidth)
        }

    }
}

/**
 * Both flags come from the item, so one layout serves plain, negative and highlighted dividers.
 */
val teaserGroupDividerDelegate by BindingDelegate.themedDelegate(NewsTeaserGroupDividerBinding::inflate) { binding, value: TeaserGroupDividerDelegateData ->
    binding.negative = value.negative
    binding.highlight = value.highlight
}

val listFooterDelegate by BindingDelegate.productDelegate<Pair<Int?, Int>, ListFooterDelegateData, NewsListFooterBinding> { (themeId, layoutWidth) ->
    object : BindingDelegate<ListFooterDelegateData, NewsListFooterBinding>(bindingInflaterWithTheme(NewsListFooterBinding::inflate, themeId)) {

        override fun initBinding(root: ViewGroup, binding: NewsListFooterBinding) {
            super.initBinding(root, binding)
            binding.root.setLayoutWrapperWidth(layoutWidth)
        }

        override fun onBind(binding: NewsListFooterBinding, value: ListFooterDelegateData) {
            binding.data = value
            // The listener is set again on every bind, so a click always uses the value bound most
            // recently. For example, a max size of 10 with increment 5 becomes 15 before the
            // analytics event is sent.
            binding.listButton.setOnClickListener {
                val maxSizeObservable = value.maxSizeObservable
                maxSizeObservable.value = maxSizeObservable.value + value.increment
                value.analytics.sendEvent(
                        value.analyticsCategory,
                        value.analyticsAction,
                        value.analyticsLabel,
                        value.analyticsPageId
                )
            }
        }
    }
}

/**
 * The item value is ignored and both flags are always false, so any item type can use this
 * divider.
 */
val sectionListDividerDelegate by BindingDelegate.productDelegate<Pair<Int?, Int>, Any, NewsTeaserGroupDividerBinding> { (themeId, layoutWidth) ->
    object : BindingDelegateImpl<Any, NewsTeaserGroupDividerBinding>(
            bindingInflaterWithTheme(NewsTeaserGroupDividerBinding::inflate, themeId),
            { binding, _ ->
                binding.negative = false
                binding.highlight = false
            }
    ) {

        override fun initBinding(root: ViewGroup, binding: NewsTeaserGroupDividerBinding) {
            super.initBinding(root, binding)
            binding.root.setLayoutWrapperWidth(layoutWidth)
        }

    }
}

/*
 * Binds a section header row for a teaser list, themed by the list's theme resource and held to a
 * width given by a dimension resource.
 */
package fi.hs.android.news.segment

import android.view.ViewGroup

import fi.hs.android.common.api.model.TeaserList
import fi.hs.android.news.databinding.NewsListSectionHeaderBinding
import fi.hs.android.news.setLayoutWrapperWidth
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.bindingInflaterWithTheme
import fi.hs.android.recyclerviewsegment.hashCodeOf
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class SectionListHeaderDelegate(themeRes: Int?, private val layoutWidth: Int) :
    BindingDelegate<SectionListHeaderDelegate.Data, NewsListSectionHeaderBinding>(
        inflater = bindingInflaterWithTheme(NewsListSectionHeaderBinding::inflate, themeRes)
    ) {

    /**
     * The HashCode implementation is delegated to hashCodeOf(id), so it depends only on id and not
     * on teaserList.
     */
    data class Data(
        val id: Int,
        val teaserList: TeaserList
    ) : HashCode by hashCodeOf(id)

    override fun onBind(binding: NewsListSectionHeaderBinding, value: Data) {
        logger.debug { "binding data ${value.id}, ${value.teaserList}" }
        binding.data = value
    }

    override fun initBinding(
        root: ViewGroup,
        binding: NewsListSectionHeaderBinding
    ) {
        super.initBinding(root, binding)
        // The width is applied once, when the binding is created; onBind only replaces the data,
        // so a row keeps the width of the delegate that created it.
        binding.root.setLayoutWrapperWidth(layoutWidth)
    }
}

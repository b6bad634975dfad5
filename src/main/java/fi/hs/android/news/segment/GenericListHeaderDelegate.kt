/*
 * Binds a header row that shows a title, with its content width set from a dimension resource
 * given at construction and an optional theme applied when inflating.
 */
package fi.hs.android.news.segment

import android.view.ViewGroup
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.layoutParamsWidth
import fi.hs.android.news.databinding.NewsListGenericHeaderBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.bindingInflaterWithTheme
import fi.hs.android.recyclerviewsegment.hashCodeOf

class GenericListHeaderDelegate(
    themeRes: Int?,
    private val layoutWidth: Int
) : BindingDelegate<GenericListHeaderDelegate.Data, NewsListGenericHeaderBinding>(
    bindingInflaterWithTheme(NewsListGenericHeaderBinding::inflate, themeRes)
) {

    /**
     * The hash comes from id alone, so title does not feed into it.
     */
    data class Data(
        val id: Int,
        val title: String,
    ) : HashCode by hashCodeOf(id)

    override fun initBinding(root: ViewGroup, binding: NewsListGenericHeaderBinding) {
        super.initBinding(root, binding)
        /**
         * layoutWidth is a dimension resource id that is turned into pixels here, once per created
         * binding rather than on each bind.
         */
        binding.content.layoutParamsWidth =
            binding.context.resources.getDimensionPixelSize(layoutWidth)
    }

    override fun onBind(binding: NewsListGenericHeaderBinding, value: Data) {
        binding.title = value.title
    }
}

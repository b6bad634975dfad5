/*
 * Resolves the main background colour attribute from the binding's context. When a theme resource
 * is given, the context is first wrapped in that theme. A null theme uses the context unchanged.
 */
package fi.hs.android.news

import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.withTheme
import fi.hs.android.news.databinding.NewsFragmentBinding

class ColorFromThemeFunction(private val fragmentBinding: NewsFragmentBinding) : (Int?) -> Int? {
    override fun invoke(theme: Int?) =
        (theme?.let { fragmentBinding.context.withTheme(it) } ?: fragmentBinding.context)
            .colorFromAttr(R.attr.snap_color_bg_main)
}

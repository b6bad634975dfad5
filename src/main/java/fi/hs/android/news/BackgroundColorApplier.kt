/*
 * Paints the news fragment's swipe-refresh container with the given colour integer. Each call
 * wraps the colour in a new ColorDrawable.
 */
package fi.hs.android.news

import android.graphics.drawable.ColorDrawable
import fi.hs.android.news.databinding.NewsFragmentBinding

class BackgroundColorApplier(private val fragmentBinding: NewsFragmentBinding) : (Int) -> Unit {
    override fun invoke(backgroundColor: Int) {
        fragmentBinding.swipeRefresh.background = ColorDrawable(backgroundColor)
    }
}

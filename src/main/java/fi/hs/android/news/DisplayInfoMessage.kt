/*
 * Formats a diagnostic line about the view's display: density, width in dp, screen size in pixels,
 * the fragment's front_width dimension and the matching values-w folder name.
 */
package fi.hs.android.news

import android.os.Build
import android.view.View
import com.fenravo.android.extensions.size
import com.fenravo.android.extensions.windowManager

class DisplayInfoMessage(
    private val view: View,
    private val fragment: NewsFragment
) : Function0<String> {

    override fun invoke() = view.context.resources.displayMetrics.let { dm ->
        "onViewCreated density: ${dm.density}, " +
            "dp_width: ${dm.widthPixels / dm.density}, " +
            "screen_width (pixels): ${
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    view.context.display?.size?.x
                else
                    view.context.windowManager.defaultDisplay.size.x
            }, " +
            "screen_height (pixels): ${
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    view.context.display?.size?.y
                else
                    view.context.windowManager.defaultDisplay.size.y
            }, " +
            "front_width: ${fragment.context?.resources?.getDimension(R.dimen.front_width) ?: 0f}, " +
            "res-file: values-w${(dm.widthPixels / dm.density).toInt()}dp"
    }
}

/*
 * Measures screen parts in pixels: the status bar, the action bar, their sum, and dp-to-pixel
 * conversion.
 */
package fi.hs.android.common

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

object ScreenUtils {
    /**
     * The height comes from the platform dimen resource. If that resource is not found,
     * getIdentifier gives 0 and the height is 0.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context) =
        context.resources.getIdentifier("status_bar_height", "dimen", "android")
            .takeIf { it > 0 }
            ?.let { context.resources.getDimensionPixelSize(it) }
            ?: 0

    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        val styledAttributes = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarHeight = styledAttributes.getDimension(0, 0f).toInt()
        // The TypedArray is recycled only after the value has been read.
        styledAttributes.recycle()
        return actionBarHeight
    }

    @JvmStatic
    fun topBarHeight(context: Context) = getActionBarHeight(context) + getStatusBarHeight(context)

    fun dpToPx(dp: Float, context: Context?): Float {
        // With no context, system resources are used. At density 2.0, 16 dp gives 32 px.
        val resources = context?.resources ?: Resources.getSystem()
        val metrics: DisplayMetrics = resources.displayMetrics ?: Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    }
}

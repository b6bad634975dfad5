/*
 * Data binding adapters that let layout XML set fonts, tints and text colors on bottom navigation,
 * tab, image, button, seek bar and progress bar views through custom attributes. Each adapter is a
 * @JvmStatic function on a Kotlin object, so the generated binding code can call it as a plain
 * static method. Adapters that take a single color Int either hand it to an extension helper or
 * wrap it with ColorStateList.valueOf, which gives one color for every state. Adapters that take a
 * ColorStateList pass their per-state colors through unchanged. The typeface adapter walks the
 * navigation view's hierarchy recursively, so it also reaches labels nested inside item views.
 */
package fi.selbenix.booklibraryui.binding

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import fi.selbenix.common.extensions.setDrawableTintColorFromInt
import fi.selbenix.common.extensions.setTintColorFromInt

object BindingStaticProvider {

    @BindingAdapter("richieTypeface")
    @JvmStatic
    fun setRichieBottomNavigationViewTypeface(view: BottomNavigationView, typeface: Typeface?) {
        // A null typeface, such as an unset binding expression, leaves the current fonts untouched
        // instead of resetting them.
        typeface?.let {
            setTabBarFont(view, it)
        }
    }

    // Applies the typeface to every TextView in the view hierarchy
    private fun setTabBarFont(view: View, typeface: Typeface) {
        // The ViewGroup check comes first and recurses depth-first into each child, so labels at
        // any depth are reached; views that are neither a ViewGroup nor a TextView are skipped.
        if (view is ViewGroup) {
            for (nextView in view.children) {
                setTabBarFont(nextView, typeface)
            }
        } else if (view is TextView) {
            view.typeface = typeface
        }
    }

    @BindingAdapter("android:itemIconTint")
    @JvmStatic
    fun setBottomNavigationViewItemIconTint(view: BottomNavigationView, colorStateList: ColorStateList) {
        view.itemIconTintList = colorStateList
    }

    @BindingAdapter("richieItemTextColor")
    @JvmStatic
    fun setBottomNavigationViewItemIconTextColor(view: BottomNavigationView, colorStateList: ColorStateList) {
        view.itemTextColor = colorStateList
    }

    @BindingAdapter("richieImageViewTint")
    @JvmStatic
    fun setImageViewTint(view: ImageView, color: Int) {
        view.setTintColorFromInt(color)
    }

    @BindingAdapter("richieImageViewStateTint")
    @JvmStatic
    fun setImageViewStateTint(view: ImageView, colorStateList: ColorStateList) {
        view.imageTintList = colorStateList
    }

    @BindingAdapter("richieDrawableTint")
    @JvmStatic
    fun setDrawableTint(view: Button, color: Int) {
        view.setDrawableTintColorFromInt(color)
    }

    @BindingAdapter("richieSeekBarThumbTint")
    @JvmStatic
    fun setSeekBarThumbTint(view: SeekBar, color: Int) {
        // valueOf makes a single-color list, so the thumb keeps the same color when pressed or
        // disabled.
        view.thumbTintList = ColorStateList.valueOf(color)
    }

    @BindingAdapter("richieProgressBackgroundTint")
    @JvmStatic
    fun setProgressBackgroundTint(view: ProgressBar, color: Int) {
        view.progressBackgroundTintList = ColorStateList.valueOf(color)
    }

    @BindingAdapter("richieProgressIndeterminateTint")
    @JvmStatic
    fun setProgressIndeterminateTint(view: ProgressBar, color: Int) {
        view.indeterminateTintList = ColorStateList.valueOf(color)
    }

    @BindingAdapter("richieTabIndicatorColor")
    @JvmStatic
    fun setTabIndicatorColor(view: TabLayout, color: Int) {
        // Colors only the indicator under the selected tab; the tab text is set separately by
        // richieTabTextColor.
        view.setSelectedTabIndicatorColor(color)
    }

    @BindingAdapter("richieTabTextColor")
    @JvmStatic
    fun setTabTextColor(view: TabLayout, color: Int) {
        // Selected and unselected tabs get the same text color, because the list holds one color
        // for all states.
        view.tabTextColors = ColorStateList.valueOf(color)
    }

}

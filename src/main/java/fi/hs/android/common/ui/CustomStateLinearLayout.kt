/*
 * A LinearLayout with the CustomStateView flags, whose true values become extra drawable states on
 * its background. Unlike the frame and constraint variants, it reads both stateHighlight and
 * stateNegative from the CustomStates attributes. Each drawable-state build reserves one slot per
 * true flag and merges in their state ids.
 */
package fi.hs.android.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import fi.hs.android.common.R

@SuppressLint("CustomViewStyleable")
open class CustomStateLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CustomStateView {

    override var stateChecked = false
    override var stateHighlight = false
    override var stateNegative = false
    override var stateSectionThemeLocal = false
    override var stateSectionThemeNews = false
    override var stateSectionThemeBusiness = false
    override var stateSectionThemeFeature = false
    override var stateSectionThemeLifestyle = false
    override var stateSectionThemeNyt = false

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.CustomStates, defStyleAttr, 0
        ).run {
            // Both flags are read from the same typed array, and recycle() must come last because
            // the array cannot be read after it is recycled.
            stateHighlight = getBoolean(R.styleable.CustomStates_state_highlight, false)
            stateNegative = getBoolean(R.styleable.CustomStates_state_negative, false)
            recycle()
        }
    }

    /**
     * Example: with stateHighlight and stateNegative both true, the parent gets extraSpace + 2 and
     * the two state ids fill those slots. The new flags appear only after refreshDrawableState().
     */
    override fun onCreateDrawableState(extraSpace: Int) =
        super.onCreateDrawableState(extraSpace + customStateExtraSpace).also {
            View.mergeDrawableStates(it, customStateArray)
        }
}

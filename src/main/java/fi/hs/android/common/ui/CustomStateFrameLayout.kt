/*
 * A FrameLayout that carries the CustomStateView flags and exposes them as extra drawable states
 * for state-list backgrounds. Its layout XML can preset stateNegative, and code sets the rest.
 * Each time the drawable state is built, one slot is reserved per true flag and those state ids
 * are merged in.
 */
package fi.hs.android.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import fi.hs.android.common.R

@SuppressLint("CustomViewStyleable")
open class CustomStateFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CustomStateView {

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
        stateNegative = context.obtainStyledAttributes(
            attrs, R.styleable.CustomStates, defStyleAttr, 0
        ).run {
            getBoolean(R.styleable.CustomStates_state_negative, false).also { recycle() }
        }
    }

    /**
     * Reserving customStateExtraSpace slots is required: mergeDrawableStates writes into the free
     * slots at the end of the array and fails if there are too few. With no true flags, nothing is
     * reserved or added.
     */
    override fun onCreateDrawableState(extraSpace: Int) =
        super.onCreateDrawableState(extraSpace + customStateExtraSpace).also {
            View.mergeDrawableStates(it, customStateArray)
        }
}

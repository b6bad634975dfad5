/*
 * A ConstraintLayout that implements CustomStateView, so its boolean flags can add custom drawable
 * states to its background. onCreateDrawableState asks the parent for one extra slot per true flag
 * and merges in the state ids from customStateArray. Only stateNegative can be set from XML; the
 * other flags start false.
 */
package fi.hs.android.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import fi.hs.android.common.R

@SuppressLint("CustomViewStyleable")
open class CustomStateConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CustomStateView {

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
            // If attrs is null or the attribute is missing, the default false is used, and
            // recycle() runs only after the value is read.
            getBoolean(R.styleable.CustomStates_state_negative, false).also { recycle() }
        }
    }

    /**
     * The flags are plain fields, so a change appears only after the drawable state is rebuilt,
     * for example by refreshDrawableState(). With two true flags, two extra slots are reserved and
     * mergeDrawableStates fills them.
     */
    override fun onCreateDrawableState(extraSpace: Int) =
        super.onCreateDrawableState(extraSpace + customStateExtraSpace).also {
            View.mergeDrawableStates(it, customStateArray)
        }
}

/*
 * A LinearLayout for a bottom navigation entry whose top padding switches between two dimension
 * resources based on its activated state. Changing the activated state reapplies the padding. The
 * text child view is looked up by id.
 */
package fi.hs.android.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.fenravo.android.extensions.view

class BottomNavigationItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    var isSelectable = false

    // The top padding depends on the activated state, so it is refreshed on every change
    override fun setActivated(activated: Boolean) {
        // An unchanged state returns early, so repeated calls neither call super nor touch the
        // padding.
        if (isActivated != activated) {
            super.setActivated(activated)
            updateTopPadding()
        }
    }

    private val topPaddingActive = context.resources.getDimensionPixelSize(
        R.dimen.bottom_navigation_item_top_padding_active
    )
    private val topPaddingInactive = context.resources.getDimensionPixelSize(
        R.dimen.bottom_navigation_item_top_padding_inactive
    )

    /**
     * Activated views read the active dimension and all others read the inactive one, so the
     * padding always follows the current isActivated value.
     */
    private val topPadding: Int
        get() = if (isActivated) topPaddingActive else topPaddingInactive

    fun updateTopPadding() {
        // Only the top padding is replaced. The left, right and bottom values are passed back
        // unchanged.
        setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
    }

    val text: TextView by view(R.id.text)
}

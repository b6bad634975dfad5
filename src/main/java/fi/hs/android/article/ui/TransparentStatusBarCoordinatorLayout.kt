/*
 * A CoordinatorLayout that hides the status bar inset from its children, so they lay out as if no
 * status bar were there.
 */
package fi.hs.android.article.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import androidx.coordinatorlayout.R
import androidx.coordinatorlayout.widget.CoordinatorLayout

@SuppressLint("RestrictedApi")
class TransparentStatusBarCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @SuppressLint("PrivateResource") defStyleAttr: Int = R.attr.coordinatorLayoutStyle
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * Children and behaviors get the stripped copy: a top inset of zero, with the side and bottom
     * insets unchanged.
     */
    @SuppressLint("NewApi")
    override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets =
        super.dispatchApplyWindowInsets(insets.removeTopSystemWindowInset())
}

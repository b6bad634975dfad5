/*
 * A FrameLayout that gives its children insets with a top inset of zero, so they can draw under
 * the status bar while the side and bottom insets still apply.
 */
package fi.hs.android.article.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

class TransparentStatusBarFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @SuppressLint("NewApi")
    override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets =
        super.dispatchApplyWindowInsets(insets.removeTopSystemWindowInset())
}

package fi.hs.android.article

import android.content.Context
import android.util.AttributeSet
import fi.hs.android.common.ui.SnapWebView

/**
 * A web view that scrolls together with its coordinator parent, so the article's app bar
 * ([NestedWebViewAppBarLayout]) collapses as the page scrolls.
 */
open class NestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SnapWebView(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = true
    }

    /**
     * How far the toolbar above has collapsed, in pixels; 0 once it expands again.
     */
    var toolbarCollapseOffset: Int = 0
        private set

    /**
     * The app bar reports a pre-scroll of [dy] pixels: collapsing adds it up, expanding resets.
     */
    fun onChangeCollapseToolbar(collapsing: Boolean, dy: Int) {
        toolbarCollapseOffset = if (collapsing) (toolbarCollapseOffset + dy).coerceAtLeast(0) else 0
    }
}

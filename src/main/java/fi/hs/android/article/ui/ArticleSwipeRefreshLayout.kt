/*
 * A pull-to-refresh container for an article whose spinner is positioned against the top bar, and
 * which only intercepts touches when the shared SnapWebView handler allows it.
 */
package fi.hs.android.article.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import fi.hs.android.article.R
import fi.hs.android.common.ScreenUtils
import fi.hs.android.common.ui.SnapWebView

class ArticleSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : androidx.swiperefreshlayout.widget.SwipeRefreshLayout(context, attrs) {

    init {
        val topBarHeight = ScreenUtils.topBarHeight(context)
        // The spinner starts with its bottom edge at the bottom of the top bar and is pulled down
        // to article_spinner_offset below that edge.
        setProgressViewOffset(false, topBarHeight - progressCircleDiameter,
            topBarHeight + context.resources.getDimensionPixelSize(R.dimen.article_spinner_offset))
    }

    private val doNotIntercept = SnapWebView.interceptTouchEventHandler()

    // Prevent SwipeRefreshLayout from stealing touch events from WebViews.
    override fun onInterceptTouchEvent(event: MotionEvent) =
        doNotIntercept(this, event) && super.onInterceptTouchEvent(event)
}

package fi.hs.android.article.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import fi.hs.android.common.ui.SnapWebView

class ArticleViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private val doNotIntercept = SnapWebView.interceptTouchEventHandler()

    // Prevent ViewPager from stealing touch events from WebViews.

    // NOTE: The empty try-catches below swallow the IllegalArgumentException that ViewPager
    // may throw for invalid pointer indices.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?) =
        try { super.onTouchEvent(ev) } catch (invalidPointerError: IllegalArgumentException) { false }

    /**
     * A false handler result keeps the pager from intercepting, so the child WebView keeps the
     * gesture.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) =
        if (doNotIntercept(this, event)) try { super.onInterceptTouchEvent(event) } catch (invalidPointerError: IllegalArgumentException) { false }
        else false
}

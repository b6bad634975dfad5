/*
 * A ViewPager that reports touch events as unhandled when its own handling throws
 * IllegalArgumentException, and that won't turn the page while a PhotoView child is zoomed.
 */
package fi.hs.android.mediagallery

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.github.chrisbanes.photoview.PhotoView

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onTouchEvent(event: MotionEvent) = falseOnIllegalArgumentException { super.onTouchEvent(event) }
    override fun onInterceptTouchEvent(event: MotionEvent) = falseOnIllegalArgumentException { super.onInterceptTouchEvent(event) }

    /**
     * Returns the body's result, but turns an IllegalArgumentException into false so the event
     * counts as not consumed instead of crashing.
     */
    fun falseOnIllegalArgumentException(body: () -> Boolean) = try {
        body.invoke()
    } catch (e: IllegalArgumentException) {
        false
    }

    // A zoomed photo keeps the drag for itself instead of paging
    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        // At scale 1f the photo is unzoomed and paging proceeds normally; at, say, 2f this returns
        // true, so the pager treats the photo as scrollable.
        return when (v) {
            is PhotoView -> v.scale != 1f
            else -> super.canScroll(v, checkV, dx, x, y)
        }
    }
}

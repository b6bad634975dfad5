package fi.hs.android.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import fi.hs.android.common.network.getUserAgent

/**
 * The app's web view: JavaScript and DOM storage on, and the app's user agent.
 */
@SuppressLint("SetJavaScriptEnabled")
open class SnapWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.userAgentString = getUserAgent()
    }

    companion object {
        /**
         * For the onInterceptTouchEvent of a scrolling parent: false while a gesture that began on
         * a web view that can scroll sideways goes on, so the web view keeps the gesture.
         */
        fun interceptTouchEventHandler(): (ViewGroup, MotionEvent) -> Boolean {
            var gestureOnScrollingWebView = false
            return { parent, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    gestureOnScrollingWebView = parent.webViewAt(event.x.toInt(), event.y.toInt())
                        ?.let { it.canScrollHorizontally(1) || it.canScrollHorizontally(-1) } == true
                }
                !gestureOnScrollingWebView
            }
        }

        private fun ViewGroup.webViewAt(x: Int, y: Int): WebView? {
            val rect = Rect()
            for (i in childCount - 1 downTo 0) {
                val child: View = getChildAt(i)
                if (child.visibility != View.VISIBLE) continue
                child.getHitRect(rect)
                if (!rect.contains(x, y)) continue
                return when (child) {
                    is WebView -> child
                    is ViewGroup -> child.webViewAt(x - child.left + child.scrollX, y - child.top + child.scrollY)
                    else -> null
                }
            }
            return null
        }
    }
}

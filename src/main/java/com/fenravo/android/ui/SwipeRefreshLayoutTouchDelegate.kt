/*
 * Forwards each touch event this FrameLayout receives to its first child's onTouchEvent, returning
 * that result, or false with no children.
 */
package com.fenravo.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.fenravo.android.extensions.children

class SwipeRefreshLayoutTouchDelegate@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
  override fun onTouchEvent(event: MotionEvent) = children.firstOrNull()?.onTouchEvent(event) ?: false
}

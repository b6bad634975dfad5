/*
 * A FrameLayout that passes every touch event it gets to its first RecyclerView child and returns
 * that child's result.
 */
package com.fenravo.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class RecyclerViewTouchDelegate@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
  override fun onTouchEvent(event: MotionEvent) = passTouchToRecyclerView(event)
}

/*
 * Feeds a touch event to the first RecyclerView among a ViewGroup's children, returning false when
 * there is none.
 */
package com.fenravo.android.ui

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenravo.android.extensions.children

fun ViewGroup.passTouchToRecyclerView(event: MotionEvent): Boolean {
  val rv = children.firstOrNull { it is RecyclerView } as? RecyclerView
  if (rv != null) {
    // A new press first halts any running fling.
    if (event.action == MotionEvent.ACTION_DOWN) {
      rv.stopScroll()
    }
    return rv.onTouchEvent(event)
  }
  return false
}

/*
 * Wraps a packed View.MeasureSpec int, decoding its size and mode on each access and printing them
 * in readable form.
 */
package com.fenravo.android

import android.view.View

class MeasureSpec(val spec: Int) {

    val size: Int
        get() {
            return View.MeasureSpec.getSize(spec)
        }

    val mode: Int
        get() {
            return View.MeasureSpec.getMode(spec)
        }

    override fun toString(): String {
        return StringBuilder().apply {
            append(when (mode) {
                View.MeasureSpec.AT_MOST -> "At most"
                View.MeasureSpec.UNSPECIFIED -> "Unspecified"
                View.MeasureSpec.EXACTLY -> "Exactly"
                else -> ""
            })
            // An unspecified spec has no meaningful size, so none is printed; an EXACTLY spec of
            // 200 prints "Exactly size=200".
            if (mode != View.MeasureSpec.UNSPECIFIED) {
                append(" size=$size")
            }
        }.toString()
    }
}

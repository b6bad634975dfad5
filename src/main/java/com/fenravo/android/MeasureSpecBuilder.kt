/*
 * Packs sizes and modes into View.MeasureSpec ints; the unspecified spec uses size 0 and is
 * computed once, when the object is first used.
 */
package com.fenravo.android

import android.view.View

object MeasureSpecBuilder {

    val unspecified: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

    fun atMost(size: Int): Int {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST)
    }


    fun exactly(size: Int): Int {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    }

}

/*
 * Each access allocates a new DisplayMetrics or Point and has the Display write its values into
 * it.
 */
package com.fenravo.android.extensions

import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display

val Display.metrics: DisplayMetrics get() = DisplayMetrics().also {
    this.getMetrics(it)
}

val Display.size: Point get() = Point().also {
    this.getSize(it)
}

val Display.realSize: Point get() = Point().also {
    this.getRealSize(it)
}

package com.fenravo.android.extensions

import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display

/**
 * These wrap the fill-in-argument platform calls so each call returns a fresh object.
 */
fun Display.getMetrics(): DisplayMetrics = DisplayMetrics().also {
    this.getMetrics(it)
}

fun Display.getSize(): Point = Point().also {
    this.getSize(it)
}

fun Display.getRealSize(): Point = Point().also {
    this.getRealSize(it)
}

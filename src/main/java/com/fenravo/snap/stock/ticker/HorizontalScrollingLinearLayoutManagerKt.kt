/*
 * Converts an inches-per-second speed to milliseconds per pixel; for example, 0.25 at 400 dpi
 * gives 4000 / 400 = 10.
 */
@file:JvmName("HorizontalScrollingLinearLayoutManagerKt")

package com.fenravo.snap.stock.ticker

import android.util.DisplayMetrics

fun Float.toMsPerPixel(displayMetrics: DisplayMetrics) = (1000 / this) / displayMetrics.densityDpi

val Float.inchesPerSecond get() = this

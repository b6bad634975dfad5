/*
 * Reads a Point as a size, with x as width and y as height.
 */
package com.fenravo.android.extensions

import android.graphics.Point
import kotlin.math.min

val Point.width: Int get() = x

val Point.height: Int get() = y

/**
 * The shorter side, e.g. (3, 5) gives 3.
 */
val Point.smaller: Int get() = min(x, y)

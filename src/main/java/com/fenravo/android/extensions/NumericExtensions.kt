package com.fenravo.android.extensions

import kotlin.ranges.coerceIn

/**
 * Clamps instead of wrapping, e.g. 3_000_000_000L becomes Int.MAX_VALUE.
 */
fun Long.coerceIntRange(): Int = coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()

val Int.percent: Double get() = toDouble().percent
val Double.percent: Double get() = this / 100.0

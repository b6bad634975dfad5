package com.fenravo.android.extensions

import kotlin.ranges.coerceIn

/**
 * Clamps instead of wrapping, e.g. 3_000_000_000L becomes Int.MAX_VALUE.
 */
fun Long.coerceIntRange(): Int = coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()

val Int.percent: Double get() = toDouble().percent
val Double.percent: Double get() = this / 100.0

/**
 * Splits this amount into [parts] whole numbers that differ by at most one and sum to it, the
 * larger ones first, e.g. 10 into 3 gives [4, 3, 3].
 */
fun Int.splitToEvenParts(parts: Int): List<Int> =
    List(parts) { index -> this / parts + if (index < this % parts) 1 else 0 }

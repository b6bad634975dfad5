/*
 * Approximate double comparisons: almostEquals checks whether the difference falls below
 * isAlmostZero's default tolerance.
 */
package fi.selbenix.common.extensions

import kotlin.math.abs
import kotlin.math.sqrt

fun Double.isAlmostZero(tolerance: Double = sqrt(Math.ulp(1.0))): Boolean {
    // Throws IllegalStateException for non-positive tolerance.
    check(tolerance > 0)
    return abs(this) < tolerance
}

infix fun Double.almostEquals(other: Double): Boolean {
    return (this - other).isAlmostZero()
}

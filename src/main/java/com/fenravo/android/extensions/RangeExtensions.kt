/*
 * Tests whether two IntRanges overlap.
 */
package com.fenravo.android.extensions

import kotlin.ranges.IntRange

inline val IntRange.isNotEmpty: Boolean get() = !isEmpty()

fun IntRange.intersects(other: IntRange): Boolean {
    // An empty range never intersects anything; 1..5 and 5..9 share 5, so they intersect.
    return (isNotEmpty && other.isNotEmpty)
            && (first <= other.last) && (last >= other.first)
}

/*
 * Abstraction over a millisecond clock, read through the timeMs property.
 */
package com.fenravo.android.time

interface TimeSource {
    val timeMs: Long
}

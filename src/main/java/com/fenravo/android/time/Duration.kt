/*
 * Wraps a millisecond count as a comparable value with unit conversions, arithmetic and parsing
 * from text. Equality, hashing and ordering use only the millisecond value, since the unit is
 * always MILLISECONDS.
 */
package com.fenravo.android.time

import java.util.Locale
import java.util.concurrent.TimeUnit

class Duration(val value: Long) : Comparable<Duration> {

    val timeUnit = TimeUnit.MILLISECONDS

    val toMilliseconds: Long get() = value
    /**
     * Conversions truncate toward zero, e.g. 1999 ms gives 1 second.
     */
    val toSeconds: Long get() = timeUnit.toSeconds(value)
    val toHours: Long get() = timeUnit.toHours(value)

    fun to(unit: TimeUnit): Long = unit.convert(value, timeUnit)

    /**
     * Plain Long arithmetic wraps on overflow, e.g. MAX plus 1 ms turns negative.
     */
    operator fun times(v: Int): Duration = Duration(value * v)
    operator fun minus(v: Duration) = Duration(value - v.value)
    operator fun plus(v: Duration) = Duration(value + v.value)

    override fun compareTo(other: Duration): Int = value.compareTo(other.value)
    override fun equals(other: Any?): Boolean = value == (other as? Duration)?.value
    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "${value}ms"
    fun toSecondsString(): String = "${toSeconds}s"
    fun toHoursString(): String = "${toHours}h"

    fun coerceAtLeast(minimumValue: Duration) = Duration(value.coerceAtLeast(minimumValue.value))

    companion object {
        val ZERO = Duration(0)
        val MAX = Duration(Long.MAX_VALUE)

        val SPLITTER = "\\s".toRegex()

        // Text made only of zeros, such as "000", gives ZERO. Other text must split into exactly
        // two parts, an amount and a TimeUnit name. For example, "5 seconds" becomes 5000 ms. A
        // bad number or an unknown unit throws IllegalArgumentException, which yields null.
        fun parse(durationString: String): Duration? {
            val durationParts = durationString.trim().uppercase(Locale.US)
            for (i in durationParts.indices) {
                if (durationParts[i] != '0') {
                    val components = SPLITTER.split(durationParts).filterNot { it.isBlank() }.takeIf { it.size == 2 }
                    if (components != null) {
                        val (amountString, unitString) = components
                        try {
                            return Duration(amountString.toLong(), TimeUnit.valueOf(unitString))
                        } catch (ex: IllegalArgumentException) {
                            // Invalid amount or unknown unit: not parseable
                        }
                    }
                    return null
                }
            }
            return ZERO
        }

        fun parse(durationString: String, default: Duration): Duration =
            parse(durationString) ?: default
    }
}

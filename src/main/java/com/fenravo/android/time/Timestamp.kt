package com.fenravo.android.time

import android.content.Context
import com.fenravo.android.extensions.getApplicationLocale
import com.fenravo.android.orThrowIfDebug
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * A class to support validations of time values according the type of [TimeSource]
 * @param timeSource the clock the timestamp was taken from
 * @param timestampMs value snapshot of [timeSource] in milliseconds
 */
abstract class Timestamp<T : Timestamp<T>>(
    val timeSource: TimeSource, val timestampMs: Long, private val creator: (Long) -> T
) : Comparable<T> {

    /**
     * Negative when the timestamp lies ahead of its clock's current reading.
     */
    val elapsedMs: Long
        get() = timeSource.timeMs - timestampMs

    /**
     * @returns true if the difference of current time and timestamp is at least [intervalMs]
     */
    fun hasElapsed(intervalMs: Long) = elapsedMs >= intervalMs

    /**
     * Same value as elapsedMs, wrapped as a Duration.
     */
    val elapsed get() = elapsedMs.milliseconds

    /**
     * @returns true if the difference of current time and timestamp is at least [duration]
     */
    fun hasElapsed(duration: Duration) = hasElapsed(duration.toMilliseconds)

    /**
     * @return `true` if this timestamp is in or at the past, when compared to
     * the current moment of the [timeSource].
     */
    val inPast: Boolean
        get() = elapsedMs >= 0

    /**
     * Compares the timestamps originating from the same clock.
     * @throws IllegalArgumentException for non-matching clocks
     */
    override fun compareTo(other: T): Int {
        // Readings from different clocks have unrelated origins, so ordering them would be
        // meaningless.
        if (timeSource != other.timeSource) {
            throw IllegalArgumentException("not same time source in $this and $other")
        }
        return timestampMs.compareTo(other.timestampMs)
    }

    /**
     * Positive when this timestamp is later than t; both must come from the same clock.
     */
    fun sinceMs(t: T): Long {
        if (timeSource != t.timeSource) {
            throw IllegalArgumentException("not same time source in $this and $t")
        }
        return timestampMs - t.timestampMs
    }

    operator fun plus(interval: Long): T {
        // creator keeps the subclass and its clock, e.g. a RelativeTime plus 500 is still a
        // RelativeTime.
        return creator(timestampMs + interval)
    }

    operator fun minus(interval: Long): T {
        return creator(timestampMs - interval)
    }

    operator fun plus(duration: Duration): T {
        return plus(duration.toMilliseconds)
    }

    operator fun minus(duration: Duration): T {
        return minus(duration.toMilliseconds)
    }

    override fun equals(other: Any?): Boolean {
        // Equality requires the same clock, so AbsoluteTime(5) and RelativeTime(5) differ; unlike
        // compareTo, a mismatch returns false instead of throwing.
        return other is Timestamp<*> && timeSource == other.timeSource && timestampMs == other.timestampMs
    }

    override fun hashCode() = timeSource.hashCode() * 31 + timestampMs.hashCode()

    override fun toString() = timestampMs.toString()

    /**
     * Formats timestampMs as epoch milliseconds, which gives a calendar date only for
     * AbsoluteTime, since RelativeTime counts from boot.
     */
    fun toString(context: Context, format: String): String = SimpleDateFormat(
        format, context.getApplicationLocale()
    ).format(this.toDate())

    fun toDate(): Date = Date(timestampMs)

    /**
     * Use for values derived from a local "wall-clock" system. Note that the value is susceptible
     * to clock changes which might be a good thing for values that are bound to calendar events.
     *
     * Use [RelativeTime] for running time measurements as those are protected from system clock jumps.
     */
    class AbsoluteTime(ms: Long) : Timestamp<AbsoluteTime>(SystemCurrentTimeMillisTimeSource, ms, ::AbsoluteTime) {

        val toMilliseconds: Long get() = timestampMs
        // Integer division truncates to whole seconds, e.g. 1999 ms gives 1.
        val toUnix: Long get() = toMilliseconds / 1000L

        companion object {
            fun now(): AbsoluteTime =
                AbsoluteTime(SystemCurrentTimeMillisTimeSource.timeMs)

            val ZERO = AbsoluteTime(0L)

            fun create(time: Long): AbsoluteTime {
                return AbsoluteTime(time)
            }
        }

        fun getBeforeToday(): Boolean {
            // Midnight today in the default time zone; only moments strictly before it count as
            // before today.
            val dateToday = GregorianCalendar()
            dateToday[Calendar.HOUR_OF_DAY] = 0
            dateToday[Calendar.MINUTE] = 0
            dateToday[Calendar.SECOND] = 0
            dateToday[Calendar.MILLISECOND] = 0
            return dateToday.timeInMillis > timestampMs
        }
    }

    class AbsoluteTimeJsonAdapter {
        @FromJson
        fun fromJson(absoluteTime: String): AbsoluteTime =
                absoluteTime.toLongOrNull()
                    .orThrowIfDebug("Cannot parse $absoluteTime as AbsoluteTime") { null }
                    ?.let { AbsoluteTime.create(it) } ?: AbsoluteTime.now()

        @ToJson
        fun toJson(absoluteTime: AbsoluteTime) =
            absoluteTime.toString()
    }

    /**
     * Use for values relative to the device boot. Running time measurements are protected from system clock jumps.
     *
     * Use [AbsoluteTime] for values bound to calendar events.
     */
    class RelativeTime(ms: Long) : Timestamp<RelativeTime>(
        SystemClockElapsedRealTimeSource, ms, ::RelativeTime
    ) {
        companion object {
            fun now(): RelativeTime = RelativeTime(SystemClockElapsedRealTimeSource.timeMs)
        }
    }
}

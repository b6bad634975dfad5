package com.zallavex.spns.client.android

import java.util.Calendar
import java.util.Locale

/**
 * A time of day with minute precision.
 */
data class SPNSClockTime(val totalMinutes: Int) : java.io.Serializable {

    constructor(calendar: Calendar) : this(calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE))

    init {
        require(totalMinutes in 0 until 24 * 60) { "The time must be between 00:00 and 23:59" }
    }

    override fun toString(): String = String.format(Locale.ROOT, "%02d:%02d", totalMinutes / 60, totalMinutes % 60)
}

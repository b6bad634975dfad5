package com.zallavex.spns.client.android

import java.util.Calendar

/**
 * A daily interval, both ends included, during which notifications are not shown. The interval
 * may wrap around midnight, e.g. 22:00 to 07:00.
 */
data class SPNSQuietTime(val start: SPNSClockTime, val end: SPNSClockTime) : java.io.Serializable {

    val isQuietNow: Boolean
        get() {
            val now = SPNSClockTime(Calendar.getInstance()).totalMinutes
            return if (start.totalMinutes <= end.totalMinutes) {
                now in start.totalMinutes..end.totalMinutes
            } else {
                now >= start.totalMinutes || now <= end.totalMinutes
            }
        }
}

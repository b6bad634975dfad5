/*
 * Time source reading milliseconds since boot, unaffected by wall-clock changes.
 */
package com.fenravo.android.time

import android.os.SystemClock

object SystemClockElapsedRealTimeSource : TimeSource {
    override val timeMs: Long get() = SystemClock.elapsedRealtime()
}

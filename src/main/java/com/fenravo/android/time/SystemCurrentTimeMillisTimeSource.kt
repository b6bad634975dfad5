/*
 * Time source reading wall-clock milliseconds since the Unix epoch.
 */
package com.fenravo.android.time

object SystemCurrentTimeMillisTimeSource : TimeSource {
    override val timeMs: Long get() = System.currentTimeMillis()
}

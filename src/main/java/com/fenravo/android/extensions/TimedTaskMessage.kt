/*
 * Ignores its argument and reports the milliseconds elapsed since start, measured when invoked.
 */
package com.fenravo.android.extensions

import com.fenravo.android.time.Timestamp

internal class TimedTaskMessage(private val tag: String, private val start: Timestamp.RelativeTime) : (Any?)-> Any? {
    override fun invoke(p1: Any?): Any? {
        return "Timed task [$tag] took ${start.elapsedMs}ms"
    }
}

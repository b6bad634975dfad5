/*
 * Builds "Timed task [tag] took Nms", measuring from start when invoked; result unused.
 */
package fi.fenravo.snap.app

import com.fenravo.android.time.Timestamp

class TimedTaskCreateEight1(
    private val tag: String,
    private val start: Timestamp.RelativeTime,
) : (Any?) -> String {
    override fun invoke(result: Any?) = "Timed task [$tag] took ${start.elapsedMs}ms"
}

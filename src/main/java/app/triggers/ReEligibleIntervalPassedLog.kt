/*
 * Supplies a lazily built log message for a re-eligible triggered action, with the elapsed seconds
 * and the configured minimum.
 */
package app.triggers

import com.braze.support.DateTimeUtils

internal class ReEligibleIntervalPassedLog(
    private val lastTriggerTime: Long,
    private val reEligibilityConfig: o2
) : Function0<String> {
    override fun invoke(): String {
        // Elapsed seconds come from the clock when invoked; last trigger 100 and now 400 print
        // 300.
        return "Trigger action is re-eligible for display since ${DateTimeUtils.nowInSeconds() - lastTriggerTime} " +
            "seconds have passed since the last time it was triggered " +
            "(minimum interval: ${reEligibilityConfig.g()})."
    }
}

/*
 * Supplies a lazily built log message for a triggered action that is not yet re-eligible, with the
 * elapsed seconds and the configured minimum.
 */
package app.triggers

import com.braze.support.DateTimeUtils

internal class ReEligibleIntervalNotPassedLog(
    private val lastTriggerTime: Long,
    private val reEligibilityConfig: o2
) : Function0<String> {
    override fun invoke(): String {
        // Elapsed time is computed at invoke time, not at construction; lastTriggerTime 100 and
        // now 160 print 60.
        return "Trigger action is not re-eligible for display since only ${
        DateTimeUtils.nowInSeconds() - lastTriggerTime
        } seconds have passed since the last time it was triggered " +
            "(minimum interval: ${reEligibilityConfig.g()})."
    }
}

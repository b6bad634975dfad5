/*
 * Supplies a lazily built log message for updating an action's re-eligibility time.
 */
package app.triggers

internal class UpdateReEligibilityLog(
    private val triggeredAction: c3,
    private val reEligibleTime: Long
) : Function0<String> {
    override fun invoke() = "Updating re-eligibility for action Id ${triggeredAction.id} to time $reEligibleTime."
}

/*
 * Supplies a lazily built log message saying the triggered action is eligible because it was never
 * triggered.
 */
package app.triggers

internal class EligibleNeverTriggeredLog(private val triggeredAction: c3) : Function0<String> {
    override fun invoke(): String {
        return "Triggered action id ${triggeredAction.id} always eligible via " +
            "never having been triggered. Returning true for eligibility status"
    }
}

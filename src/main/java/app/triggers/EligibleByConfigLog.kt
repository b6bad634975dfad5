/*
 * Supplies a lazily built log message saying the triggered action is always eligible through
 * configuration.
 */
package app.triggers

internal class EligibleByConfigLog(private val triggeredAction: c3) : Function0<String> {
    override fun invoke(): String {
        return "Triggered action id ${triggeredAction.id} always eligible via configuration. " +
            "Returning true for eligibility status"
    }
}

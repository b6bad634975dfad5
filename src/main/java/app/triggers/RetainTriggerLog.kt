/*
 * Supplies a lazily built log message for keeping an action id.
 */
package app.triggers

internal class RetainTriggerLog(private val triggeredActionId: String) : Function0<String> {
    override fun invoke(): String {
        return "Retaining triggered action $triggeredActionId in re-eligibility list."
    }
}

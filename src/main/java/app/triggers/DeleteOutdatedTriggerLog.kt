/*
 * Builds a log message, evaluated only when invoked, saying an outdated triggered action id is
 * removed from stored re-eligibility only.
 */
package app.triggers

internal class DeleteOutdatedTriggerLog(private val triggeredActionId: String) : Function0<String> {
    override fun invoke(): String {
        return "Deleting outdated triggered action id $triggeredActionId from stored re-eligibility list. " +
            "In-memory re-eligibility list is unchanged."
    }
}

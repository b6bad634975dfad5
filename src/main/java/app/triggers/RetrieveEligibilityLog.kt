/*
 * Supplies a lazily built log message for reading eligibility from local storage.
 */
package app.triggers

internal class RetrieveEligibilityLog(private val triggeredActionId: String) : Function0<String> {
    override fun invoke(): String {
        return "Retrieving triggered action id $triggeredActionId eligibility information from local storage."
    }
}

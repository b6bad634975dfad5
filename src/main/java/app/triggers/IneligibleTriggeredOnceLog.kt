/*
 * Supplies a lazily built log message saying a once-only triggered action is ineligible after
 * being triggered.
 */
package app.triggers

internal class IneligibleTriggeredOnceLog(private val triggeredAction: c3) : Function0<String> {
    override fun invoke(): String {
        return "Triggered action id ${triggeredAction.id} no longer eligible due to having " +
            "been triggered in the past and is only eligible once."
    }
}

/*
 * Supplies the fixed log message text for a cancelled update flow.
 */
package fi.hs.android.front

object FrontActivityUpdateCancelledLog : () -> Any {

    override fun invoke(): String = "Update cancelled"
}

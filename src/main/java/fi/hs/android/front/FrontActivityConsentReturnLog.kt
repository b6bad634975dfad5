/*
 * Supplies the fixed log message text for returning from the consent activity.
 */
package fi.hs.android.front

object FrontActivityConsentReturnLog : () -> Any {

    override fun invoke(): String = "Returning from consent activity"
}

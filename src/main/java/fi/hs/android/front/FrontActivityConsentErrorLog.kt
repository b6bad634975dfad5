/*
 * Supplies the fixed log message text for a consent error.
 */
package fi.hs.android.front

object FrontActivityConsentErrorLog : () -> Any {

    override fun invoke(): String = "Consent error"
}

/*
 * Supplies the debug log text for an intent asking for the library page.
 */
package fi.hs.android.front

object FrontActivityLibraryRequestLog : () -> Any {

    override fun invoke(): String = "handleIntent: Request to open library fragment"
}

/*
 * Supplies the debug log text for an intent asking for the papers page.
 */
package fi.hs.android.front

object FrontActivityPapersRequestLog : () -> Any {

    override fun invoke() = "handleIntent: Request to open magazine fragment"
}

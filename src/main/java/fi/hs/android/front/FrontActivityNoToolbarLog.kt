/*
 * Supplies the fixed log text reporting that there is no toolbar.
 */
package fi.hs.android.front

object FrontActivityNoToolbarLog : () -> Any {

    override fun invoke() = "NO TOOLBAR"
}

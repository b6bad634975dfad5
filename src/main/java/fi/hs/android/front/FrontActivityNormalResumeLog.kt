/*
 * Supplies the debug log text used when openFragment matches neither known request value.
 */
package fi.hs.android.front

object FrontActivityNormalResumeLog : () -> Any {

    override fun invoke(): String = "handleIntent: normal on resume, do not go anywhere specific place"
}

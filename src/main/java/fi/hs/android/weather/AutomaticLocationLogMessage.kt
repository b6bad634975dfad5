/*
 * Supplies the fixed log text for choosing automatic location as a callable object.
 */
package fi.hs.android.weather

object AutomaticLocationLogMessage : () -> String {
    override fun invoke(): String {
        return "Select automatic location"
    }
}

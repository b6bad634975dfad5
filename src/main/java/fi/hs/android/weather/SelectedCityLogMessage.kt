/*
 * Builds log text with the index in parentheses and then the name, for example "Select city (2)
 * B".
 */
package fi.hs.android.weather

internal class SelectedCityLogMessage(private val index: Int, private val cityName: String) : () -> String {
    override fun invoke(): String {
        return "Select city ($index) $cityName"
    }
}

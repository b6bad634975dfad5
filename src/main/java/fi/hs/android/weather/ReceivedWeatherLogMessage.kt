/*
 * Builds a log line that names the location the weather was received for. The text is made only
 * when the object is invoked, not when it is constructed.
 */
package fi.hs.android.weather

import fi.hs.android.database.boa.WeatherForecastsAndLocation

internal class ReceivedWeatherLogMessage(private val weatherAndLocation: WeatherForecastsAndLocation) : () -> String {
    override fun invoke(): String {
        return "Received weather for ${weatherAndLocation.location.name}"
    }
}

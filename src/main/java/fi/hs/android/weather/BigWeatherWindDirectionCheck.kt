/*
 * Tells, on each call, whether the given forecast has a wind direction.
 */
package fi.hs.android.weather

import fi.hs.android.database.boa.WeatherForecast

internal class BigWeatherWindDirectionCheck(private val forecast: WeatherForecast) : () -> Boolean {
    override fun invoke() = forecast.windDirection != null
}

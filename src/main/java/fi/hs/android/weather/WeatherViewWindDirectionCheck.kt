/*
 * Tells whether a weather forecast has a wind direction, using the same test as
 * BigWeatherWindDirectionCheck.
 */
package fi.hs.android.weather

import fi.hs.android.database.boa.WeatherForecast

internal class WeatherViewWindDirectionCheck(private val weather: WeatherForecast) : () -> Boolean {
    override fun invoke():Boolean {
        return weather.windDirection != null
    }
}

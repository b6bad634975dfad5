/*
 * Pairs the forecast list of each incoming WeatherForecasts with the single location fixed at
 * construction, so every mapped value carries that same location.
 */
package fi.hs.android.database

import fi.hs.android.common.api.location.NamedLocation
import fi.hs.android.database.boa.WeatherForecasts
import fi.hs.android.database.boa.WeatherForecastsAndLocation

internal class WeatherForecastsAndLocationMapper(private val location: NamedLocation) :
    Function1<WeatherForecasts, WeatherForecastsAndLocation> {
    override fun invoke(weather: WeatherForecasts): WeatherForecastsAndLocation{
        return WeatherForecastsAndLocation(weather.forecasts, location)
    }
}

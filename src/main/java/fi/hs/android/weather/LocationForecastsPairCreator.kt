/*
 * Joins a location-with-forecasts value and a forecasts value into one pair, in that order, so two
 * sources can be combined into a single result. It does no checks and makes no changes.
 */
package fi.hs.android.weather

import fi.hs.android.database.boa.WeatherForecasts
import fi.hs.android.database.boa.WeatherForecastsAndLocation

object LocationForecastsPairCreator : (WeatherForecastsAndLocation, WeatherForecasts) -> Pair<WeatherForecastsAndLocation, WeatherForecasts> {
    override fun invoke(
            locationAndForecast: WeatherForecastsAndLocation,
            weatherForecasts: WeatherForecasts
    ): Pair<WeatherForecastsAndLocation, WeatherForecasts> {
        return Pair(locationAndForecast, weatherForecasts)
    }
}

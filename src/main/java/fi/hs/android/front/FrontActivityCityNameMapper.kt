/*
 * Maps an optional weather forecast to its city name, giving null when there is no forecast.
 */
package fi.hs.android.front

import fi.hs.android.common.api.providers.CityWeatherForecast

object FrontActivityCityNameMapper : (CityWeatherForecast?) -> String? {

    override fun invoke(cityWeatherForecast: CityWeatherForecast?) = cityWeatherForecast?.cityName
}

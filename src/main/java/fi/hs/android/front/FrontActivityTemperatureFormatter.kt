/*
 * Formats an optional forecast's temperature for display through the activity's weather provider,
 * giving null when no forecast is given.
 */
package fi.hs.android.front

import fi.hs.android.common.api.providers.CityWeatherForecast

class FrontActivityTemperatureFormatter(private val frontActivity: FrontActivity) :
    (CityWeatherForecast?) -> String? {

    override fun invoke(cityWeatherForecast: CityWeatherForecast?) = cityWeatherForecast?.let {
        frontActivity.weatherProvider.formatTemperatureForPresentation(it.temperature)
    }
}

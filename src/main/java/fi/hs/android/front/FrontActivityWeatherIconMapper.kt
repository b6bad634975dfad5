/*
 * Maps a forecast's weather symbol to a drawable resource id via the weather provider; a null
 * forecast passes a null symbol.
 */
package fi.hs.android.front

import fi.hs.android.common.api.providers.CityWeatherForecast

class FrontActivityWeatherIconMapper(private val frontActivity: FrontActivity) :
    (CityWeatherForecast?) -> Int? {

    override fun invoke(cityWeatherForecast: CityWeatherForecast?) =
        frontActivity.weatherProvider.symbolDrawableResId(cityWeatherForecast?.weatherSymbol)
}

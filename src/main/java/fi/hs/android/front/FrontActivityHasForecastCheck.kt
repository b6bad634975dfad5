/*
 * Reports whether a weather forecast is present: true for any non-null forecast.
 */
package fi.hs.android.front

import com.fenravo.android.isNotNull
import fi.hs.android.common.api.providers.CityWeatherForecast

object FrontActivityHasForecastCheck : (CityWeatherForecast?) -> Boolean {

    override fun invoke(it: CityWeatherForecast?) = it.isNotNull()
}

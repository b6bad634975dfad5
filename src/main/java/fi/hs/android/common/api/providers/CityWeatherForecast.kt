/*
 * Forecast value: non-null Int temperature, nullable city name and weather symbol.
 */
package fi.hs.android.common.api.providers

data class CityWeatherForecast(
    val cityName: String?,
    val temperature: Int,
    val weatherSymbol: String?
)

/*
 * Moshi-serializable wrapper holding a list of weather forecasts.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherForecasts(
    val forecasts: List<WeatherForecast>,
)

package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherForecast(
    val time: String?,
    val sunrise: String?,
    val sunset: String?,
    val temperature: Int?,
    val windSpeed: Int?,
    val windDirection: Int?,
    val weatherSymbol: String?,
    val weekday: String?
) {
    /**
     * These values are parsed again from the raw string on every read and are not stored.
     */
    val timeDt get() = weatherDateFormatParse(time)

    val sunriseDt get() = weatherDateFormatParse(sunrise)

    val sunsetDt get() = weatherDateFormatParse(sunset)
}

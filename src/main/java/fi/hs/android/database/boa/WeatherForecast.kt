/*
 * Holds one forecast entry with every field nullable. The timeDt, sunriseDt and sunsetDt getters
 * reparse the matching string on each read and give null when it is absent or unreadable.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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
     * A new SimpleDateFormat is built on each read; the pattern has no zone, so the default time
     * zone applies.
     */
    val timeDt get() = weatherDateFormatParse(time)

    val sunriseDt get() = weatherDateFormatParse(sunrise)

    val sunsetDt get() = weatherDateFormatParse(sunset)
}

/**
 * Parses the backend's local date-time ("2024-06-05T12:00:00"); null when missing or unreadable.
 */
internal fun weatherDateFormatParse(value: String?): Date? =
    value?.let { runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it) }.getOrNull() }

package fi.selbenix.common.appconfig

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The date formats of the backends' JSON, each in UTC. A new instance per call, as DateFormat is
 * not thread-safe.
 */
object DateFormatFactory {
    /**
     * ISO 8601 with a zone offset, e.g. 2024-01-31T12:00:00+02:00.
     */
    @JvmStatic
    fun booksJsonDateFormat(): DateFormat = utc("yyyy-MM-dd'T'HH:mm:ssXXX")

    /**
     * ISO 8601 with milliseconds and a zone offset, e.g. 2024-01-31T12:00:00.000+02:00.
     */
    @JvmStatic
    fun readingListDateFormat(): DateFormat = utc("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

    /**
     * ISO 8601 with milliseconds and Z, e.g. 2024-01-31T12:00:00.000Z.
     */
    @JvmStatic
    fun millisecondsWithZDateFormat(): DateFormat = utc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    /**
     * ISO 8601 without a zone, read as UTC, e.g. 2024-01-31T12:00:00.
     */
    @JvmStatic
    fun readingListFallbackDateFormat(): DateFormat = utc("yyyy-MM-dd'T'HH:mm:ss")

    private fun utc(pattern: String): DateFormat =
        SimpleDateFormat(pattern, Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
}

/*
 * Parses and formats timestamps using three shared SimpleDateFormat instances. One reads strings
 * that carry an offset, one reads a literal Z as GMT, and one reads or writes millisecond UTC
 * timestamps. Every method is @Synchronized because SimpleDateFormat is not thread-safe and these
 * instances are shared.
 */
package fi.selbenix.common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatProvider {

    private val timeZoneDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)

    private val gmtDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    private val timestampFormatRFC3339 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @Synchronized
    @Throws(ParseException::class)
    fun parseWithTimeZone(dateString: String?): Date? {
        // A null input returns null; text that does not match the pattern throws ParseException.
        if (dateString == null) return null
        return timeZoneDateFormat.parse(dateString)
    }

    @Synchronized
    @Throws(ParseException::class)
    fun parseWithoutTimeZone(dateString: String): Date? {
        // Blank input returns null instead of throwing.
        if (dateString.isBlank()) return null
        return gmtDateFormat.parse(dateString)
    }

    @Synchronized
    @Throws(ParseException::class)
    fun parseRFC3339(dateString: String): Date? {
        return timestampFormatRFC3339.parse(dateString)
    }

    @Synchronized
    fun formatRFC3339(date: Date): String {
        return timestampFormatRFC3339.format(date)
    }
}

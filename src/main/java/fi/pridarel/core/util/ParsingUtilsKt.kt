/*
 * Parses ISO date-time strings into Joda DateTime, first with the full ISO parser and then with a
 * fixed seconds-only pattern in DateTimeHelper.TIME_ZONE. When both fail it logs the error and
 * returns null.
 */
package fi.pridarel.core.util

import fi.pridarel.core.base.utils.helpers.DateTimeHelper
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import timber.log.Timber

val dateFormatter: DateTimeFormatter = ISODateTimeFormat.dateTime()

fun parseISODateTime(dateString: String): DateTime? {
    // A missing trailing Z is appended, so "2021-03-04T10:15:30" is parsed as
    // "2021-03-04T10:15:30Z".
    var parsed = if (dateString.endsWith("Z")) dateString else "${dateString}Z"
    var parsedDateTime: DateTime? = null

    @Suppress("SwallowedException")
    try {
        parsedDateTime = dateFormatter.parseDateTime(parsed)
    } catch (ignored: Exception) {
        try {
            parsedDateTime = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .withZone(DateTimeHelper.TIME_ZONE).parseDateTime(parsed)
        } catch (e: Exception) {
            Timber.e(e, "Failed to parse ISO datetime: $dateString")
        }
    }

    return parsedDateTime
}

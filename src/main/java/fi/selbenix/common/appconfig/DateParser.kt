/*
 * Gson deserializer that tries several date formats in order and returns the first successful
 * parse.
 */
package fi.selbenix.common.appconfig

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import fi.selbenix.common.Log

import java.lang.reflect.Type
import java.text.DateFormat
import java.util.Date

class DateParser(
    val formats: List<DateFormat> = listOf(
        DateFormatFactory.booksJsonDateFormat(),
        DateFormatFactory.readingListDateFormat(),
        DateFormatFactory.millisecondsWithZDateFormat(),
        DateFormatFactory.readingListFallbackDateFormat()
    )
) : JsonDeserializer<Date?> {

    /**
     * A null element throws at once. Parse errors from each format are swallowed so the next
     * format gets a try, and if no format matches, the exception names the string.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        val stringValue = json?.asString ?: throw Exception("could not get date")

        for ((index, value) in formats.withIndex()) {
            val date = try {
                value.parse(stringValue)
            } catch (throwable: Throwable) {
                null
            }

            if (date != null) {
                // Index 0 is the expected format, so a match at, for example, index 3 logs
                // "Formatter index: 3".
                if (index > 0) {
                    Log.warn { "Fallback formatter used! Formatter index: $index" }
                }
                return date
            }
        }

        throw Exception("Could not parse date string: $stringValue")
    }
}

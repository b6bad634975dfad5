/*
 * Reads a JSON number as epoch milliseconds into a Date, so 1500 becomes 1.5 seconds after the
 * epoch. A null or non-numeric element logs a warning where conversion fails and yields null
 * rather than aborting parsing.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import fi.selbenix.common.Log
import java.lang.reflect.Type
import java.util.Date

internal class EpochDateDeserializer : JsonDeserializer<Date> {
    @Suppress("TooGenericExceptionCaught")
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        val value: Long? = try {
            json?.asLong
        } catch (t: Throwable) {
            Log.warn(t)
            null
        }

        return if (value != null) {
            Date(value)
        } else {
            null
        }
    }
}

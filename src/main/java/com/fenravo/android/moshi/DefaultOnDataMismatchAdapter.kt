package com.fenravo.android.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Uses [delegate] to parse the JSON, but if parsing of the items does not succeed,
 * return [defaultValue].
 */
class DefaultOnDataMismatchAdapter<T : Any?>(
    val delegate: JsonAdapter<T>,
    val defaultValue: T
) : JsonAdapter<T>() {
    /**
     * Reads with the delegate; a JsonDataException or a null result falls back to defaultValue.
     */
    override fun fromJson(reader: JsonReader): T {
        val peeked = reader.peekJson()
        val result = try {
            delegate.fromJson(peeked)
        } catch (ex: JsonDataException) {
            null
        } finally {
            peeked.close()
        }
        // The delegate reads from a peeked copy, so the value is always skipped on the original
        // reader to keep it aligned for the next value.
        reader.skipValue()
        return result ?: defaultValue
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        delegate.toJson(writer, value)
    }

    companion object
}

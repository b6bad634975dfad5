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
        val beforePeek = reader.path
        return try {
            delegate.fromJson(reader)
        } catch (ex: JsonDataException) {
            // An unchanged path means the failing value was not consumed, so it is skipped to keep
            // the reader aligned for the next value.
            if (beforePeek == reader.path) {
                reader.skipValue()
            }
            null
        } ?: defaultValue
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        delegate.toJson(writer, value)
    }

    companion object
}

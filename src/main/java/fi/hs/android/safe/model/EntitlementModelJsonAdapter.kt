/*
 * Reads and writes EntitlementModel as a JSON object with two string fields, "key" and "value",
 * using one String adapter taken from the Moshi instance for both. fromJson collects each field
 * into a nullable local while walking the object and builds the model only after the closing
 * brace, so the input may list the fields in any order. toJson writes both fields in a fixed order
 * and rejects a null model.
 */
package fi.hs.android.safe.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EntitlementModelJsonAdapter (
    moshi: Moshi
) : JsonAdapter<fi.hs.android.safe.model.EntitlementModel>() {
    /**
     * selectName maps names by position: 0 for "key", 1 for "value" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * The capacity of 38 is the exact result length: 21 characters of prefix, 16 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(
            38
    ) {
        append("GeneratedJsonAdapter(").append("EntitlementModel").append(')')
    }

    override fun fromJson(reader: JsonReader): fi.hs.android.safe.model.EntitlementModel {
        var key: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated name overwrites the earlier value, and an explicit JSON null throws
                // instead of leaving the field unset.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and throws, so both fields are required.
        return fi.hs.android.safe.model.EntitlementModel(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: fi.hs.android.safe.model.EntitlementModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}

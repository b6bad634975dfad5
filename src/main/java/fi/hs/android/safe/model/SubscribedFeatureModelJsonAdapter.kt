/*
 * Converts SubscribedFeatureModel to and from a JSON object that holds a single boolean field,
 * "active". fromJson walks the object, keeps the last "active" value it sees, skips any other name
 * and constructs the model after the closing brace. toJson writes that one field.
 */
package fi.hs.android.safe.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscribedFeatureModelJsonAdapter (
    moshi: Moshi
) : JsonAdapter<fi.hs.android.safe.model.SubscribedFeatureModel>() {
    /**
     * With only one name, selectName returns 0 for "active" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "active")

    /**
     * Capacity 44 = 21 for the prefix + 22 for "SubscribedFeatureModel" + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(
            44
    ) {
        append("GeneratedJsonAdapter(").append("SubscribedFeatureModel").append(')')
    }

    override fun fromJson(reader: JsonReader): fi.hs.android.safe.model.SubscribedFeatureModel {
        var active: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here instead of being read as false.
                0 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
                        "active", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No default is applied: an object without "active", such as {}, fails with
        // missingProperty.
        return fi.hs.android.safe.model.SubscribedFeatureModel(
                active = active ?: throw Util.missingProperty("active", "active", reader)
        )
    }

    /**
     * The model must not be null. Writing nulls requires the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: fi.hs.android.safe.model.SubscribedFeatureModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.endObject()
    }
}

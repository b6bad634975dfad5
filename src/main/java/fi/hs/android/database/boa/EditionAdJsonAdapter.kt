/*
 * Converts EditionAd to and from a JSON object whose only property is the required string
 * "position". Any other name is skipped along with its value.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditionAdJsonAdapter(moshi: Moshi) : JsonAdapter<EditionAd>() {
    private val options: JsonReader.Options = JsonReader.Options.of("position")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "position")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("EditionAd").append(')')
    }

    override fun fromJson(reader: JsonReader): EditionAd {
        var position: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull instead of being stored.
                0 -> position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "position", "position", reader)
            }
        }
        reader.endObject()
        // A missing "position" is only detected after the whole object is consumed, and then
        // missingProperty is thrown.
        return EditionAd(
            position = position ?: throw Util.missingProperty("position", "position", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EditionAd?) {
        // Rejects a null value, since this adapter only writes objects.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes exactly one name, so output reads back with this adapter's fromJson.
        writer.beginObject()
        writer.name("position")
        stringAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}

/*
 * Reads and writes Icon as a JSON object with two required string keys, inactive and active. One
 * string adapter serves both keys. fromJson collects the keys in any order, skips unknown ones,
 * and builds Icon only after the object closes, when both keys must be present. toJson writes the
 * same two keys.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Moshi adapter for fi.hs.android.remoteconfig.model.Icon class annotated with @JsonClass(generateAdapter = true) */
@Suppress("NullableProblems", "unused")
class IconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Icon>() {

    /**
     * Index 0 is inactive and index 1 is active, matching the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("inactive", "active")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "inactive")

    /**
     * Capacity 26 is the exact length of "GeneratedJsonAdapter(Icon)": 21 + 4 + 1.
     */
    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Icon").append(')') }


    override fun fromJson(reader: JsonReader): Icon = reader.run {
        var inactive: String? = null
        var active: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // An explicit JSON null fails here; an absent key fails below through
                // missingProperty.
                0 -> inactive = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("inactive",
                        "inactive", this)
                1 -> active = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("active",
                        "active", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        Icon(
            inactive = inactive ?: throw Util.missingProperty("inactive", "inactive", this),
            active = active ?: throw Util.missingProperty("active", "active", this)
        )
    }


    override fun toJson(writer: JsonWriter, value: Icon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("inactive")
            stringAdapter.toJson(writer, value.inactive)
            name("active")
            stringAdapter.toJson(writer, value.active)
            endObject()
        }
    }

}

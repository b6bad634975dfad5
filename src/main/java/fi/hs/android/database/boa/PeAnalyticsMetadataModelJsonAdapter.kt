/*
 * Converts PeAnalyticsMetadataModel to and from a JSON object with five keys, using one adapter
 * per value type. fromJson collects values into nullable locals, then requires type and
 * personalized and passes the three optional fields through as read. toJson writes all five keys
 * in a fixed order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PeAnalyticsMetadataModelJsonAdapter(moshi: Moshi) : JsonAdapter<PeAnalyticsMetadataModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "position", "positionType", "positionInGroup",
            "personalized")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    /**
     * The boxed Integer type lets position values be null, and the same adapter is reused for
     * positionInGroup.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "position")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "positionType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "personalized")

    /**
     * Capacity 46 matches the 21-character prefix, the 24-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PeAnalyticsMetadataModel").append(')')
    }

    /**
     * Missing optional keys leave their fields null, so an input holding only type and
     * personalized, such as {"type":"x","personalized":false}, yields a model whose position,
     * positionType and positionInGroup are all null.
     */
    override fun fromJson(reader: JsonReader): PeAnalyticsMetadataModel {
        var type: String? = null
        var position: Int? = null
        var positionType: String? = null
        var positionInGroup: Int? = null
        var personalized: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null type is rejected here, while an absent type is caught after the
                // loop by missingProperty.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> position = nullableIntAdapter.fromJson(reader)
                2 -> positionType = nullableStringAdapter.fromJson(reader)
                3 -> positionInGroup = nullableIntAdapter.fromJson(reader)
                4 -> personalized = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("personalized", "personalized", reader)
                -1 -> {
                    // Skips the unmatched name and its whole value, including any nested object or
                    // array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PeAnalyticsMetadataModel(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            position = position,
            positionType = positionType,
            positionInGroup = positionInGroup,
            personalized = personalized ?: throw Util.missingProperty("personalized",
                    "personalized", reader)
        )
    }

    /**
     * Nulls in the three optional fields go to the nullable adapters, and whether they appear in
     * the output depends on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: PeAnalyticsMetadataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value_.position)
        writer.name("positionType")
        nullableStringAdapter.toJson(writer, value_.positionType)
        writer.name("positionInGroup")
        nullableIntAdapter.toJson(writer, value_.positionInGroup)
        writer.name("personalized")
        booleanAdapter.toJson(writer, value_.personalized)
        writer.endObject()
    }
}

/*
 * Reads and writes the JSON form of EditionRaw with Moshi, using one adapter for the info object
 * and one for the section list. Each list element is decoded by whatever adapter Moshi supplies
 * for EditionPartRaw. Both fields are required: an explicit null throws unexpectedNull while
 * reading, and an absent key throws missingProperty after the object ends.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [EditionRaw]
 */
internal class EditionRawJsonAdapter(moshi: Moshi) : JsonAdapter<EditionRaw>() {
    private val options: JsonReader.Options = JsonReader.Options.of("info", "sections")

    private val editionDataModelAdapter: JsonAdapter<EditionDataModel> =
        moshi.adapter(EditionDataModel::class.java, emptySet(), "info")

    private val listOfEditionPartRawAdapter: JsonAdapter<List<EditionPartRaw>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EditionPartRaw::class.java),
            emptySet(), "sections"
        )

    /**
     * Capacity 32 is the exact length: 21 characters for the prefix, 10 for EditionRaw and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("EditionRaw").append(')')
    }

    override fun fromJson(reader: JsonReader): EditionRaw {
        var info: EditionDataModel? = null
        var sections: List<EditionPartRaw>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> info = editionDataModelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("info", "info", reader)
                1 -> sections = listOfEditionPartRawAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sections", "sections", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so that an unknown key's value, even a nested
                    // object, is consumed whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A section whose own fields are incomplete does not fail here; it is kept raw and dropped
        // later in edition().
        return EditionRaw(
            info = info ?: throw Util.missingProperty("info", "info", reader),
            sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
        )
    }

    /**
     * A null EditionRaw throws instead of producing JSON null, and both fields are then written in
     * options order.
     */
    override fun toJson(writer: JsonWriter, value_: EditionRaw?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        editionDataModelAdapter.toJson(writer, value_.info)
        writer.name("sections")
        listOfEditionPartRawAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }
}

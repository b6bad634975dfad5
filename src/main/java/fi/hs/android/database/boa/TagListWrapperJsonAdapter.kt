/*
 * Converts TagListWrapper to and from a JSON object with a single required tags array. Each
 * element is handed to the TagModel list adapter, unknown keys are ignored, and a missing or null
 * tags field fails.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class TagListWrapperJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TagListWrapper>() {
    /**
     * selectName returns 0 for "tags" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tags",
    )

    private val listOfTagModelAdapter: JsonAdapter<List<TagModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TagModel::class.java), emptySet(), "tags")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TagListWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): TagListWrapper {
        // A value still null after the loop means no "tags" key was read.
        var tags: List<TagModel>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    tags = listOfTagModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)

                -1 -> {
                    // Skip both the name and the value of an unknown key so the loop stays
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Example: {} throws missingProperty, while {"tags":[]} gives an empty list.
        return TagListWrapper(
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TagListWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tags")
        listOfTagModelAdapter.toJson(writer, value.tags)
        writer.endObject()
    }
}

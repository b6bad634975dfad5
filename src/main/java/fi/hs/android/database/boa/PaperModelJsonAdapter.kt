/*
 * Converts PaperModel to and from a JSON object whose title, url, collection and productTag keys
 * all hold non-null strings. A single String adapter from Moshi serves every field. fromJson
 * accepts the keys in any order and ignores unknown ones, and toJson emits the four keys in
 * declaration order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PaperModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaperModel>() {
    /**
     * Positions 0 to 3 correspond to the when branches in fromJson. Reordering this list without
     * also changing those branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "collection", "productTag")

    /**
     * This one adapter instance also reads and writes url, collection and productTag.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * 32 is the exact length: a 21-character prefix, the 10 characters of PaperModel and one
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("PaperModel").append(')') }

    override fun fromJson(reader: JsonReader): PaperModel {
        var title: String? = null
        var url: String? = null
        var collection: String? = null
        var productTag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No property is nullable, so an explicit JSON null for any key throws
                // unexpectedNull, naming that field.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                2 -> collection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "collection", "collection", reader)
                3 -> productTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "productTag", "productTag", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so
                    // extra fields do not disturb parsing.
                    reader.skipValue()
                }
            }
        }
        // An absent key leaves its local variable null, and missingProperty reports it. When
        // several are absent, the first in the order title, url, collection, productTag is the one
        // named.
        reader.endObject()
        return PaperModel(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            collection = collection ?: throw Util.missingProperty("collection", "collection",
                    reader),
            productTag = productTag ?: throw Util.missingProperty("productTag", "productTag",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaperModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is non-null, so the output always carries all four keys with string
        // values.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("collection")
        stringAdapter.toJson(writer, value_.collection)
        writer.name("productTag")
        stringAdapter.toJson(writer, value_.productTag)
        writer.endObject()
    }
}

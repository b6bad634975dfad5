/*
 * Converts StockInstrumentModel to and from a JSON object with string title and id, sharing one
 * String adapter for both. fromJson reads the keys in any order and skips unknown names. Both keys
 * are required. An absent key throws missingProperty after the object closes, while a null value
 * throws unexpectedNull at once. toJson writes title, then id.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StockInstrumentModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StockInstrumentModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("StockInstrumentModel").append(')') }

    override fun fromJson(reader: JsonReader): StockInstrumentModel? {
        reader.beginObject()
        var title: String? = null
        var id: String? = null
        // For example, {"id":"ABC","title":"Name"} gives title Name and id ABC, and a repeated key
        // keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                1 -> {
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Title is checked first, so an object lacking both keys reports title.
        return StockInstrumentModel(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StockInstrumentModel?) {
        // Null input is refused, so callers that need to write null must use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}

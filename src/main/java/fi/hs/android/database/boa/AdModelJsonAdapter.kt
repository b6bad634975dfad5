/*
 * Converts AdModel to and from a JSON object whose four keys, id, position, target and sizes, are
 * all required and non-null. fromJson stores matched values in locals and skips any other key.
 * Only after the closing brace does it check that all four were seen, then it calls the
 * constructor directly. toJson writes the four keys back in the same order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdModel>() {
    /**
     * The index of each name is what selectName returns, and the when branches in fromJson are
     * numbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "position", "target",
            "sizes")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "position")

    private val listOfSizeModelAdapter: JsonAdapter<List<SizeModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SizeModel::class.java),
            emptySet(), "sizes")

    /**
     * Capacity 29 is the exact result length: a 21-character prefix, 7 for "AdModel" and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("AdModel").append(')')
        }

    /**
     * An explicit JSON null fails as soon as its key is read. A key that never appears fails with
     * missingProperty once the object has ended. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AdModel {
        reader.beginObject()
        var id: Long? = null
        var position: String? = null
        var target: String? = null
        var sizes: List<SizeModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is dropped together with its whole value, so extra
                    // fields in the payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                            "position", reader)
                }
                2 -> {
                    target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                            "target", reader)
                }
                3 -> {
                    sizes = listOfSizeModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sizes", "sizes", reader)
                }
            }
        }
        reader.endObject()
        return AdModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader),
                target = target ?: throw Util.missingProperty("target", "target", reader),
                sizes = sizes ?: throw Util.missingProperty("sizes", "sizes", reader)
        )
    }

    /**
     * A null top-level value is rejected rather than written. Callers that need JSON null must
     * wrap this adapter in nullSafe(). Otherwise the four keys are written in the same order as
     * the name table.
     */
    override fun toJson(writer: JsonWriter, value_: AdModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("position")
        stringAdapter.toJson(writer, value_.position)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("sizes")
        listOfSizeModelAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }
}

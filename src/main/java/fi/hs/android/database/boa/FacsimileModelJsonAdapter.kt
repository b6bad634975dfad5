/*
 * Converts FacsimileModel to and from a JSON object whose guid and product strings are both
 * required. Reading matches names against a two-entry options table, skips unknown names with
 * their values, and fails on a null or missing value; writing emits both fields in order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@kotlin.Suppress("DEPRECATION", "unused")
class FacsimileModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FacsimileModel>() {

    val options: JsonReader.Options = JsonReader.Options.of("guid", "product")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "guid")

    override fun toString(): String {
        return "GeneratedJsonAdapter(FacsimileModel)"
    }

    override fun fromJson(reader: JsonReader): FacsimileModel {
        var guid: String? = null
        var product: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    guid = stringAdapter.fromJson(reader)
                    // An explicit null fails right away, while a key that never appears is caught
                    // after the loop by missingProperty; a repeated key keeps its last value.
                    if (guid == null) {
                        throw Util.unexpectedNull("guid", "guid", reader)
                    }
                }
                1 -> {
                    product = stringAdapter.fromJson(reader)
                    if (product == null) {
                        throw Util.unexpectedNull("product", "product", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are checked only after endObject, so the error for an absent guid is raised
        // once the whole object has been consumed.
        return FacsimileModel(
            guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
            product = product ?: throw Util.missingProperty("product", "product", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FacsimileModel?) {
        // Throws on a null root value instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value.guid)
        writer.name("product")
        stringAdapter.toJson(writer, value.product)
        writer.endObject()
    }
}

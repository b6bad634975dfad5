/*
 * Maps QuoteModel to a single-key JSON object holding performancePercent. It reads the value
 * through a float adapter and requires it to be present and non-null.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuoteModelJsonAdapter(moshi: Moshi) : JsonAdapter<QuoteModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("performancePercent")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "performancePercent")

    /**
     * Capacity 32 is the exact length: 21 for the prefix, 10 for QuoteModel and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("QuoteModel").append(')')
    }

    /**
     * If no key matches, performancePercent stays null and construction throws, so an empty object
     * {} is rejected rather than defaulting to 0.
     */
    override fun fromJson(reader: JsonReader): QuoteModel {
        var performancePercent: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> performancePercent = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("performancePercent", "performancePercent", reader)
                -1 -> {
                    // Other keys are ignored, so extra fields in the payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QuoteModel(
                performancePercent = performancePercent ?: throw Util.missingProperty(
                        "performancePercent", "performancePercent", reader))
    }

    override fun toJson(writer: JsonWriter, value_: QuoteModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("performancePercent")
        floatAdapter.toJson(writer, value_.performancePercent)
        writer.endObject()
    }
}

/*
 * Reads and writes a TeaserModelWrapper as a JSON object whose single key, teaser, holds the
 * wrapped TeaserModel, delegating that value to the TeaserModel adapter supplied by moshi.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [TeaserModelWrapper].
 */
class TeaserModelWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<TeaserModelWrapper>() {
    private val options = JsonReader.Options.of("teaser")
    private val teaserModelAdapter: JsonAdapter<TeaserModel> =
        moshi.adapter(TeaserModel::class.java, emptySet(), "laneItem")

    override fun fromJson(reader: JsonReader): TeaserModelWrapper {
        var laneItem: TeaserModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Other keys are skipped. A null teaser throws unexpectedNull during the loop, and an
            // absent one throws missingProperty after endObject; both errors name the Kotlin
            // property laneItem and the JSON key teaser.
            when (reader.selectName(options)) {
                0 -> laneItem = teaserModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("laneItem", "teaser", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return TeaserModelWrapper(
            laneItem = laneItem ?: throw Util.missingProperty("laneItem", "teaser", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TeaserModelWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("teaser")
        teaserModelAdapter.toJson(writer, value.laneItem)
        writer.endObject()
    }

    /**
     * The capacity 40 equals the result length: 21 for the prefix, 18 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("TeaserModelWrapper")
        append(')')
    }
}

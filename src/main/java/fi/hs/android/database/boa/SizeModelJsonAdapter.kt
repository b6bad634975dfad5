/*
 * Converts SizeModel to and from a JSON object holding integer width and height, using one Int
 * adapter for both fields. fromJson accepts the two keys in any order and skips unknown ones. Both
 * keys are required, and a null for either one throws. toJson writes width before height.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SizeModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SizeModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

    /**
     * It is named for width, but it also decodes and encodes height.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "width")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SizeModel").append(')')
    }

    override fun fromJson(reader: JsonReader): SizeModel? {
        reader.beginObject()
        var width: Int? = null
        var height: Int? = null
        // For example, {"height":360,"width":640,"x":1} yields SizeModel(640, 360), while
        // {"width":640} ends the loop with height still null.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    width = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
                            "width", reader)
                }
                1 -> {
                    height = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                            "height", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in order, so when both are absent the error names width.
        return SizeModel(
                width = width ?: throw Util.missingProperty("width", "width", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SizeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        this.intAdapter.toJson(writer, value_.width)
        writer.name("height")
        this.intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}

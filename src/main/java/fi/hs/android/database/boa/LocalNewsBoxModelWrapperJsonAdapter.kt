/*
 * Reads and writes the wrapper as a single-key JSON object, delegating the nested localNewsBox
 * value to the LocalNewsBoxModel adapter obtained from Moshi. Other keys are skipped, and the
 * field is required in both directions.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalNewsBoxModelWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<LocalNewsBoxModelWrapper>() {
    /**
     * Index 0 is the only key matched; the Kotlin property is named laneItem, which is why the
     * error calls pass both names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("localNewsBox")
    private val localNewsBoxModelAdapter: JsonAdapter<LocalNewsBoxModel> =
        moshi.adapter(LocalNewsBoxModel::class.java, setOf(), "laneItem")

    override fun toString(): String {
        // 46 is the result length: 21 for the prefix, 24 for the class name and 1 for the
        // parenthesis.
        val sb = StringBuilder(46)
        sb.append("GeneratedJsonAdapter(").append("LocalNewsBoxModelWrapper").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): LocalNewsBoxModelWrapper {
        var laneItem: LocalNewsBoxModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A later duplicate key replaces the earlier box, and a JSON null fails at
                    // once.
                    laneItem = this.localNewsBoxModelAdapter.fromJson(reader)
                    if (laneItem == null) {
                        throw Util.unexpectedNull("laneItem", "localNewsBox", reader)
                    }
                }
            }
        }
        reader.endObject()
        // An absent key fails only here, after the object has been closed.
        return LocalNewsBoxModelWrapper(laneItem ?: throw Util.missingProperty("laneItem", "localNewsBox", reader))
    }

    override fun toJson(writer: JsonWriter, value_: LocalNewsBoxModelWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("localNewsBox")
        this.localNewsBoxModelAdapter.toJson(writer, value_.laneItem)
        writer.endObject()
    }
}

/*
 * Converts a news area between JSON and LocalNewsBoxModel.AreaModel, reading boxId as a long and
 * title as a string through Moshi adapters. Both keys are required: an explicit null fails while
 * reading, a missing key fails after the object ends, and unknown keys are skipped. Writing emits
 * boxId, then title.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalNewsBoxModel_AreaModelJsonAdapter(moshi: Moshi) : JsonAdapter<LocalNewsBoxModel.AreaModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("boxId", "title")
    /**
     * The primitive long type matches the non-null boxId property.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, setOf(), "boxId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "title")

    override fun toString(): String {
        // 49 is the result length: 21 for the prefix, 27 for the nested class name and 1 for the
        // parenthesis.
        val sb = StringBuilder(49)
        sb.append("GeneratedJsonAdapter(").append("LocalNewsBoxModel.AreaModel").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): LocalNewsBoxModel.AreaModel {
        // Boxed so that null can mean the key has not been seen yet; the missingProperty checks
        // below rely on that.
        var boxId: Long? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Repeated keys keep the last value read.
                    boxId = this.longAdapter.fromJson(reader)
                    if (boxId == null) {
                        throw Util.unexpectedNull("boxId", "boxId", reader)
                    }
                }
                1 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so an object lacking both keys reports boxId as
        // missing, not title.
        return LocalNewsBoxModel.AreaModel(boxId ?: throw Util.missingProperty("boxId", "boxId", reader),
            title ?: throw Util.missingProperty("title", "title", reader))
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: LocalNewsBoxModel.AreaModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("boxId")
        this.longAdapter.toJson(writer, value_.boxId)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}

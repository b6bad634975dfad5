/*
 * Reads and writes LoadedData as a JSON object with the keys issue and accessed, handing each
 * value to an adapter taken from the given Moshi instance. Writing rejects a null LoadedData.
 * Reading accepts the fields in any order and skips unknown keys. It fails if either key is absent
 * or holds null.
 */
package fi.hs.android.issues

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fi.hs.android.common.api.model.RawIssue

@Suppress("unused")
class LoadedDataJsonAdapter(moshi: Moshi) : JsonAdapter<LoadedData>() {
    /**
     * The indices 0 and 1 returned by selectName match the branches in fromJson, so the order of
     * these names must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("issue", "accessed")

    private val rawIssueAdapter: JsonAdapter<RawIssue> = moshi.adapter(RawIssue::class.java, emptySet(), "issue")

    /**
     * Looked up by the primitive long class, matching the non-null accessed field.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "accessed")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LoadedData").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: LoadedData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("issue")
        rawIssueAdapter.toJson(writer, value_.issue)
        writer.name("accessed")
        longAdapter.toJson(writer, value_.accessed)
        writer.endObject()
    }
    override fun fromJson(reader: JsonReader): LoadedData {
        var issue0: RawIssue? = null
        var accessed1: Long? = null
        reader.beginObject()
        // If a key repeats in the input, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present but null fails here as an unexpected null; a key that
                // never appears fails below as a missing property.
                0 -> issue0 = rawIssueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issue", "issue", reader)
                1 -> accessed1 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessed", "accessed", reader)
            }
        }
        reader.endObject()
        @Suppress("USELESS_CAST")
        return LoadedData(
            issue = issue0 ?: throw Util.missingProperty("issue", "issue", reader),
            accessed = accessed1 ?: throw Util.missingProperty("accessed", "accessed", reader),
        ) as LoadedData
    }
}

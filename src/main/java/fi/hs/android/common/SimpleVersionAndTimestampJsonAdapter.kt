/*
 * Converts SimpleVersionAndTimestamp to and from a JSON object with Moshi, using one Long adapter
 * for both fields. Reading matches each name against a fixed option list and rejects a JSON null
 * for either field. It builds the object only after the whole object is read and both fields have
 * been seen. Writing always emits version first, then timestamp.
 */
package fi.hs.android.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SimpleVersionAndTimestampJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SimpleVersionAndTimestamp>() {
    /**
     * The positions here match the branches in fromJson: 0 is version and 1 is timestamp.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "timestamp")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "version")

    override fun toString(): String = StringBuilder(47).apply {
        append("GeneratedJsonAdapter(").append("SimpleVersionAndTimestamp").append(')')
    }.toString()

    @Suppress("DuplicatedCode")
    override fun fromJson(reader: JsonReader): SimpleVersionAndTimestamp {
        var version: Long? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their values, so extra fields do
            // not fail the read. A repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> version = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version", "version", reader)

                1 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timestamp", "timestamp", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the object throws a missing-property error here, after the closing
        // brace has been consumed.
        return SimpleVersionAndTimestamp(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SimpleVersionAndTimestamp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        writer.beginObject()
        writer.name("version")
        longAdapter.toJson(writer, value_.version)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}

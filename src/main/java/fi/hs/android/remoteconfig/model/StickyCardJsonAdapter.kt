/*
 * Reads and writes StickyCard as a JSON object with the keys type, text and showForApi using
 * Moshi. Both strings share one String adapter, and showForApi goes through a List<Int> adapter.
 * fromJson collects the fields into locals and builds the card only after the object is closed.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StickyCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StickyCard>() {
    /**
     * The indexes 0, 1 and 2 that selectName returns match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "text", "showForApi")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "showForApi"
    )

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("StickyCard").append(')')
    }

    public override fun fromJson(reader: JsonReader): StickyCard = reader.run {
        var type: String? = null
        var text: String? = null
        var showForApi: List<Int>? = null

        beginObject()
        while (hasNext()) {
            // Unknown keys give -1 and are skipped together with their value, so extra fields are
            // ignored.
            when (selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(this@run)
                    // An explicit JSON null for a required string fails at once.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", this@run)
                    }
                }
                1 -> {
                    text = stringAdapter.fromJson(this@run)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", this@run)
                    }
                }
                // showForApi accepts null and may be absent.
                2 -> showForApi = nullableListOfIntAdapter.fromJson(this@run)
                -1 -> {
                    skipName(); skipValue()
                }
            }
        }
        endObject()
        // Required keys that never appeared throw missingProperty here, after the whole object has
        // been read.
        StickyCard(
            type =
                type ?: throw Util.missingProperty("type", "type", this),
            text =
                text ?: throw Util.missingProperty("text", "text", this),
            showForApi = showForApi
        )
    }

    public override fun toJson(writer: JsonWriter, value_: StickyCard?): Unit = writer.run {
        // Null cards are rejected, so callers must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()

        this.name("type")
        stringAdapter.toJson(this@run, value_.type)

        this.name("text")
        stringAdapter.toJson(this@run, value_.text)

        // showForApi is written even when null and is handed unchanged to the list adapter.
        this.name("showForApi")
        nullableListOfIntAdapter.toJson(this@run, value_.showForApi)

        endObject()
    }
}

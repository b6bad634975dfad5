/*
 * Moshi adapter that reads and writes RichieTokenResponse as a JSON object with richieToken and
 * tokenDuration. Reading matches names against a prebuilt options table, hands values to a String
 * adapter and a primitive long adapter, skips unknown names, and checks for both fields only after
 * the object closes. Writing emits both fields in a fixed order.
 */
package fi.hs.android.common.laneContentService

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RichieTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RichieTokenResponse>() {

    /**
     * The order here sets the indexes: selectName returns 0 for richieToken and 1 for
     * tokenDuration, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("richieToken", "tokenDuration")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "richieToken")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "tokenDuration")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RichieTokenResponse" + ")"
    }

    override fun fromJson(reader: JsonReader): RichieTokenResponse {
        var richieToken: String? = null
        var tokenDuration: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    richieToken =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "richieToken",
                                "richieToken",
                                reader
                            )
                }
                1 -> {
                    tokenDuration =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "tokenDuration",
                                "tokenDuration",
                                reader
                            )
                }
                -1 -> {
                    // Index -1 means an unknown name; skipping both its name and its value keeps
                    // the reader aligned, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field missing from the object throws missingProperty here, while an explicit JSON null
        // already threw unexpectedNull in the loop.
        return RichieTokenResponse(
            richieToken =
            richieToken
                ?: throw Util.missingProperty("richieToken", "richieToken", reader),
            tokenDuration =
            tokenDuration
                ?: throw Util.missingProperty("tokenDuration", "tokenDuration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RichieTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are always written as richieToken then tokenDuration; expires is never written,
        // so reading the output again gives a fresh expiry.
        writer.beginObject()
        writer.name("richieToken")
        stringAdapter.toJson(writer, value.richieToken)
        writer.name("tokenDuration")
        longAdapter.toJson(writer, value.tokenDuration)
        writer.endObject()
    }
}

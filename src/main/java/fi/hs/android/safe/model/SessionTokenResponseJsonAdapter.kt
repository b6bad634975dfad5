/*
 * Converts SessionTokenResponse to and from a JSON object with two required string fields,
 * "refreshToken" and "sessionToken". A single String adapter serves both fields. fromJson reads
 * the names in any order into nullable locals, skips unknown names and constructs the response
 * after endObject. toJson emits refreshToken and then sessionToken.
 */
package fi.hs.android.safe.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SessionTokenResponseJsonAdapter (
    moshi: Moshi
) : JsonAdapter<fi.hs.android.safe.model.SessionTokenResponse>() {
    /**
     * Index 0 is "refreshToken" and index 1 is "sessionToken". Any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refreshToken", "sessionToken")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "refreshToken")

    /**
     * Capacity 42 = 21 for the prefix + 20 for "SessionTokenResponse" + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(
            42
    ) {
        append("GeneratedJsonAdapter(").append("SessionTokenResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): fi.hs.android.safe.model.SessionTokenResponse {
        var refreshToken: String? = null
        var sessionToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value throws immediately rather than leaving the token unset. A duplicate
                // name overwrites the earlier one.
                0 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("refreshToken", "refreshToken", reader)
                1 -> sessionToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sessionToken", "sessionToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both tokens are mandatory: a response lacking either name throws missingProperty instead
        // of getting an empty string.
        return fi.hs.android.safe.model.SessionTokenResponse(
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                "refreshToken", reader),
                sessionToken = sessionToken ?: throw Util.missingProperty("sessionToken",
                "sessionToken", reader)
        )
    }

    /**
     * A null receiver throws NullPointerException. The nullSafe wrapper is needed to write null.
     */
    override fun toJson(writer: JsonWriter, value_: fi.hs.android.safe.model.SessionTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("sessionToken")
        stringAdapter.toJson(writer, value_.sessionToken)
        writer.endObject()
    }
}

/*
 * Converts SessionTokenPayload to and from a JSON object with the fields "exp", "userProfile" and
 * "duration". Each field uses its own adapter taken from the Moshi instance, and the nested
 * profile object is handled by whatever adapter Moshi supplies for UserProfileModel. fromJson
 * fills nullable locals in any input order, skips unknown names and builds the payload only after
 * the object is closed. toJson writes the three fields in a fixed order.
 */
package fi.hs.android.safe.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SessionTokenPayloadJsonAdapter (
    moshi: Moshi
) : JsonAdapter<fi.hs.android.safe.model.SessionTokenPayload>() {
    /**
     * The index that selectName returns follows this order: 0 exp, 1 userProfile, 2 duration, or
     * -1 for an unmatched name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exp", "userProfile", "duration")
    /**
     * javaPrimitiveType of Long is the primitive long class, so the !! does not fail here.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "exp")
    private val userProfileModelAdapter: JsonAdapter<UserProfileModel> =
            moshi.adapter(UserProfileModel::class.java, emptySet(), "userProfile")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "duration")

    /**
     * Capacity 41 = 21 for the prefix + 19 for "SessionTokenPayload" + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(
            41
    ) {
        append("GeneratedJsonAdapter(").append("SessionTokenPayload").append(')')
    }

    override fun fromJson(reader: JsonReader): fi.hs.android.safe.model.SessionTokenPayload {
        var exp: Long? = null
        var userProfile: UserProfileModel? = null
        var duration: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the three fields throws at once. A repeated
                // name keeps the last value.
                0 -> exp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp", "exp",
                        reader)
                // The whole nested object is consumed by the profile adapter, so that adapter's
                // own rules decide what counts as valid here.
                1 -> userProfile = userProfileModelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userProfile", "userProfile", reader)
                2 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                        "duration", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field has a default. An object missing any of the three names fails here with
        // missingProperty.
        return fi.hs.android.safe.model.SessionTokenPayload(
                exp = exp ?: throw Util.missingProperty("exp", "exp", reader),
                userProfile = userProfile ?: throw Util.missingProperty("userProfile", "userProfile",
                reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    /**
     * The receiver must not be null. Callers that need nulls have to wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: fi.hs.android.safe.model.SessionTokenPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exp")
        longAdapter.toJson(writer, value_.exp)
        writer.name("userProfile")
        userProfileModelAdapter.toJson(writer, value_.userProfile)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }
}

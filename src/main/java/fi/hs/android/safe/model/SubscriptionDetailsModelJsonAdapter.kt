/*
 * Converts SubscriptionDetailsModel to and from a JSON object with Moshi. fromJson matches each
 * key to an index in options and reads the value with an Int adapter or a shared nullable Boolean
 * adapter. It builds the model after the object ends, and toJson writes the same four keys in a
 * fixed order.
 */
package fi.hs.android.safe.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionDetailsModelJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionDetailsModel>() {
    /**
     * Order matters: selectName returns a position in this list, and the when in fromJson maps
     * that position to a property.
     */
    val options: JsonReader.Options = JsonReader.Options.of("legacyAdSubscriptionInfo", "isSubscriber", "isPremiumSubscriber", "isMiniSubscriber")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "legacyAdSubscriptionInfo"
    )
    /**
     * One adapter serves all three flags, and its boxed Boolean type lets a JSON null come back as
     * null.
     */
    val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "isSubscriber"
    )

    override fun toString(): String {
        // This is the exact length of the result: 21 prefix characters, 24 for the model name and
        // the closing parenthesis.
        val size = 46
        return StringBuilder(size).apply {
            append("GeneratedJsonAdapter(").append("SubscriptionDetailsModel").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): SubscriptionDetailsModel {
        // Locals start null so a missing key can be told apart, and a repeated key overwrites the
        // earlier value.
        var legacyAdSubscriptionInfo: Int? = null
        var isSubscriber: Boolean? = null
        var isPremiumSubscriber: Boolean? = null
        var isMiniSubscriber: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while an absent key fails later when the model
                // is built.
                0 -> legacyAdSubscriptionInfo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "legacyAdSubscriptionInfo",
                    "legacyAdSubscriptionInfo",
                    reader
                )

                1 -> isSubscriber = nullableBooleanAdapter.fromJson(reader)

                2 -> isPremiumSubscriber = nullableBooleanAdapter.fromJson(reader)

                3 -> isMiniSubscriber = nullableBooleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only legacyAdSubscriptionInfo is required. For example, {"isSubscriber":true} throws
        // missingProperty, while {"legacyAdSubscriptionInfo":0} gives a model with all three flags
        // null.
        return SubscriptionDetailsModel(
            legacyAdSubscriptionInfo = legacyAdSubscriptionInfo ?: throw Util.missingProperty(
                "legacyAdSubscriptionInfo",
                "legacyAdSubscriptionInfo",
                reader
            ),
            isSubscriber = isSubscriber,
            isPremiumSubscriber = isPremiumSubscriber,
            isMiniSubscriber = isMiniSubscriber
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionDetailsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written on every call, even when a flag is null.
        writer.beginObject()
        writer.name("legacyAdSubscriptionInfo")
        intAdapter.toJson(writer, value_.legacyAdSubscriptionInfo)
        writer.name("isSubscriber")
        nullableBooleanAdapter.toJson(writer, value_.isSubscriber)
        writer.name("isPremiumSubscriber")
        nullableBooleanAdapter.toJson(writer, value_.isPremiumSubscriber)
        writer.name("isMiniSubscriber")
        nullableBooleanAdapter.toJson(writer, value_.isMiniSubscriber)
        writer.endObject()
    }
}

/*
 * Converts Impression objects to and from JSON objects through Moshi, using one adapter per value
 * kind, each fetched once from the given Moshi instance at construction. fromJson reads keys in
 * any order into nullable locals, matching each key by its index in options, then builds the
 * Impression and throws when a required key is absent or null. toJson writes the ten keys in a
 * fixed order. Only the property articleId has a different JSON name, "articleID"; every other key
 * matches its property name.
 */
package fi.hs.android.analytics.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ImpressionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Impression>() {
    /**
     * selectName in fromJson returns an index into this list, so reordering these names means
     * renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleID", "deviceTime", "type", "position",
        "positionType", "positionInGroup", "click", "timeOnScreen", "hasAccessToArticle",
        "personalized")

    /**
     * Shared by articleID, deviceTime and timeOnScreen; the last argument is the property name
     * Moshi puts into error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "articleId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    /**
     * Uses the boxed Integer type so a JSON null can become a Kotlin null. Shared by position and
     * positionInGroup.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "position")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "positionType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "click")

    override fun toString(): String = "GeneratedJsonAdapter(Impression)"

    override fun fromJson(reader: JsonReader): Impression {
        // Every local starts as null, so after the loop a null required value means its key never
        // appeared.
        var articleId: Long? = null
        var deviceTime: Long? = null
        var type: String? = null
        var position: Int? = null
        var positionType: String? = null
        var positionInGroup: Int? = null
        var click: Boolean? = null
        var timeOnScreen: Long? = null
        var hasAccessToArticle: Boolean? = null
        var personalized: Boolean? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // Returns the matching index in options, or -1 for an unknown name; for example, the
            // key "click" gives 6.
            when (reader.selectName(options)) {
                // A required key that is present but holds JSON null fails here at once, before
                // the rest of the object is read.
                0 -> articleId = longAdapter.fromJson(reader) ?: throw unexpectedNull("articleId",
                        "articleID", reader)

                1 -> deviceTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("deviceTime",
                        "deviceTime", reader)

                2 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)

                // Optional keys treat absence and JSON null alike: both leave the local as null.
                3 -> position = nullableIntAdapter.fromJson(reader)
                4 -> positionType = nullableStringAdapter.fromJson(reader)
                5 -> positionInGroup = nullableIntAdapter.fromJson(reader)
                6 -> click = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("click",
                        "click", reader)

                7 -> timeOnScreen = longAdapter.fromJson(reader) ?: throw unexpectedNull("timeOnScreen",
                        "timeOnScreen", reader)

                8 -> hasAccessToArticle = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasAccessToArticle",
                        "hasAccessToArticle", reader)

                9 -> personalized = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("personalized",
                        "personalized", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader moves past the whole unknown
                    // value, including any nested object or array, before the next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated left to right, so if several required keys are missing, only the
        // first in this order, articleID, is reported.
        return Impression(
            articleId = articleId ?: throw missingProperty("articleId", "articleID", reader),
            deviceTime = deviceTime ?: throw missingProperty("deviceTime", "deviceTime", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            position = position,
            positionType = positionType,
            positionInGroup = positionInGroup,
            click = click ?: throw missingProperty("click", "click", reader),
            timeOnScreen = timeOnScreen ?: throw missingProperty("timeOnScreen", "timeOnScreen",
                    reader),
            hasAccessToArticle = hasAccessToArticle ?: throw missingProperty("hasAccessToArticle",
                    "hasAccessToArticle", reader),
            personalized = personalized ?: throw missingProperty("personalized", "personalized",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Impression?) {
        // A null top-level value is rejected; to write null, callers wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable properties are handed to their adapters as they are, so how a null is written
        // depends on the adapter and the writer settings.
        writer.beginObject()
        writer.name("articleID")
        longAdapter.toJson(writer, value_.articleId)

        writer.name("deviceTime")
        longAdapter.toJson(writer, value_.deviceTime)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("position")
        nullableIntAdapter.toJson(writer, value_.position)

        writer.name("positionType")
        nullableStringAdapter.toJson(writer, value_.positionType)

        writer.name("positionInGroup")
        nullableIntAdapter.toJson(writer, value_.positionInGroup)

        writer.name("click")
        booleanAdapter.toJson(writer, value_.click)

        writer.name("timeOnScreen")
        longAdapter.toJson(writer, value_.timeOnScreen)

        writer.name("hasAccessToArticle")
        booleanAdapter.toJson(writer, value_.hasAccessToArticle)

        writer.name("personalized")
        booleanAdapter.toJson(writer, value_.personalized)

        writer.endObject()
    }
}

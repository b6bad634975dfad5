/*
 * Converts ImpressionsData to and from a JSON object with Moshi. Construction resolves one child
 * adapter per value type from the given Moshi, and both fromJson and toJson hand each field to
 * those adapters. fromJson matches keys against a fixed options table, so key order in the input
 * does not matter and unknown keys are skipped. Twelve properties are required, while county, city
 * and testGroup may be absent or null. toJson writes all fifteen keys in the table's order, using
 * the wire names profileID and visitID rather than the property names.
 */
package fi.hs.android.analytics.personalization

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ImpressionsDataJsonAdapter(moshi: Moshi) : JsonAdapter<ImpressionsData>() {
    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson match on. Inserting or reordering a name shifts every branch after it; for example,
     * "impressions" is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "deviceTime",
            "profileID", "source", "platform", "impressions", "county", "city", "subscriptions",
            "loggedIn", "isSubscriber", "testGroup", "viewportSize", "visitID", "consents")

    /**
     * Shared by the six required string fields (brand, profileID, source, platform, viewportSize,
     * visitID). Their null checks live in fromJson, not in this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "brand")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "deviceTime")

    /**
     * Built from a parameterized List<Impression> type, so each element is read by whatever
     * adapter Moshi supplies for Impression.
     */
    private val listOfImpressionAdapter: JsonAdapter<List<Impression>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Impression::class.java),
                    emptySet(), "impressions")

    /**
     * Used for county, city and testGroup, where a JSON null is kept as a Kotlin null without
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "county")

    /**
     * Serves both subscriptions and consents, and fromJson requires each of them to be a non-null
     * array.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "subscriptions")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "loggedIn")

    /**
     * Capacity 37 equals the output length: 21 characters for "GeneratedJsonAdapter(", 15 for
     * "ImpressionsData" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ImpressionsData").append(')')
    }

    override fun fromJson(reader: JsonReader): ImpressionsData {
        // Every field starts null, so after the loop a null means the key was never seen. A
        // repeated key simply overwrites the earlier value.
        var brand: String? = null
        var deviceTime: Long? = null
        var profileId: String? = null
        var source: String? = null
        var platform: String? = null
        var impressions: List<Impression>? = null
        var county: String? = null
        var city: String? = null
        var subscriptions: List<String>? = null
        var loggedIn: Boolean? = null
        var isSubscriber: Boolean? = null
        var testGroup: String? = null
        var viewportSize: String? = null
        var visitId: String? = null
        var consents: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, in {"visitID":"v1","extra":3} the first name gives 13 and fills
            // visitId, and the second gives -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> {
                    brand = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here at once. The error
                    // reports the Kotlin name first and the wire name second.
                    if (brand == null) {
                        throw Util.unexpectedNull("brand", "brand", reader)
                    }
                }
                1 -> {
                    deviceTime = longAdapter.fromJson(reader)
                    if (deviceTime == null) {
                        throw Util.unexpectedNull("deviceTime", "deviceTime", reader)
                    }
                }
                2 -> {
                    profileId = stringAdapter.fromJson(reader)
                    if (profileId == null) {
                        throw Util.unexpectedNull("profileId", "profileID", reader)
                    }
                }
                3 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                }
                4 -> {
                    platform = stringAdapter.fromJson(reader)
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "platform", reader)
                    }
                }
                5 -> {
                    impressions = listOfImpressionAdapter.fromJson(reader)
                    if (impressions == null) {
                        throw Util.unexpectedNull("impressions", "impressions", reader)
                    }
                }
                // Nullable fields have no check, so both an explicit null and an absent key leave
                // them null.
                6 -> county = nullableStringAdapter.fromJson(reader)
                7 -> city = nullableStringAdapter.fromJson(reader)
                8 -> {
                    subscriptions = listOfStringAdapter.fromJson(reader)
                    if (subscriptions == null) {
                        throw Util.unexpectedNull("subscriptions", "subscriptions", reader)
                    }
                }
                9 -> {
                    loggedIn = booleanAdapter.fromJson(reader)
                    if (loggedIn == null) {
                        throw Util.unexpectedNull("loggedIn", "loggedIn", reader)
                    }
                }
                10 -> {
                    isSubscriber = booleanAdapter.fromJson(reader)
                    if (isSubscriber == null) {
                        throw Util.unexpectedNull("isSubscriber", "isSubscriber", reader)
                    }
                }
                11 -> testGroup = nullableStringAdapter.fromJson(reader)
                12 -> {
                    viewportSize = stringAdapter.fromJson(reader)
                    if (viewportSize == null) {
                        throw Util.unexpectedNull("viewportSize", "viewportSize", reader)
                    }
                }
                13 -> {
                    visitId = stringAdapter.fromJson(reader)
                    if (visitId == null) {
                        throw Util.unexpectedNull("visitId", "visitID", reader)
                    }
                }
                14 -> {
                    consents = listOfStringAdapter.fromJson(reader)
                    if (consents == null) {
                        throw Util.unexpectedNull("consents", "consents", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are consumed name first, then value, so the reader stays
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing-key checks run only after the whole object is consumed, because a key can appear
        // anywhere in it.
        reader.endObject()
        // Checks run in declaration order, so when several keys are absent the error names the
        // first one, e.g. brand before deviceTime.
        if (brand == null) {
            throw Util.missingProperty("brand", "brand", reader)
        }
        if (deviceTime == null) {
            throw Util.missingProperty("deviceTime", "deviceTime", reader)
        }
        if (profileId == null) {
            throw Util.missingProperty("profileId", "profileID", reader)
        }
        if (source == null) {
            throw Util.missingProperty("source", "source", reader)
        }
        if (platform == null) {
            throw Util.missingProperty("platform", "platform", reader)
        }
        if (impressions == null) {
            throw Util.missingProperty("impressions", "impressions", reader)
        }
        if (subscriptions == null) {
            throw Util.missingProperty("subscriptions", "subscriptions", reader)
        }
        if (loggedIn == null) {
            throw Util.missingProperty("loggedIn", "loggedIn", reader)
        }
        if (isSubscriber == null) {
            throw Util.missingProperty("isSubscriber", "isSubscriber", reader)
        }
        if (viewportSize == null) {
            throw Util.missingProperty("viewportSize", "viewportSize", reader)
        }
        if (visitId == null) {
            throw Util.missingProperty("visitId", "visitID", reader)
        }
        if (consents == null) {
            throw Util.missingProperty("consents", "consents", reader)
        }
        // Smart casts from the null checks above let the required locals pass as non-null
        // arguments.
        return ImpressionsData(brand, deviceTime, profileId, source, platform, impressions, county,
                city, subscriptions, loggedIn, isSubscriber, testGroup, viewportSize, visitId,
                consents)
    }

    override fun toJson(writer: JsonWriter, value: ImpressionsData?) {
        // A null root value is rejected, and the message points callers to nullSafe() for writing
        // nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the options order, not the constructor order. county, city and
        // testGroup are passed through even when null.
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("deviceTime")
        longAdapter.toJson(writer, value.deviceTime)
        writer.name("profileID")
        stringAdapter.toJson(writer, value.profileId)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("impressions")
        listOfImpressionAdapter.toJson(writer, value.impressions)
        writer.name("county")
        nullableStringAdapter.toJson(writer, value.county)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("subscriptions")
        listOfStringAdapter.toJson(writer, value.subscriptions)
        writer.name("loggedIn")
        booleanAdapter.toJson(writer, value.loggedIn)
        writer.name("isSubscriber")
        booleanAdapter.toJson(writer, value.isSubscriber)
        writer.name("testGroup")
        nullableStringAdapter.toJson(writer, value.testGroup)
        writer.name("viewportSize")
        stringAdapter.toJson(writer, value.viewportSize)
        writer.name("visitID")
        stringAdapter.toJson(writer, value.visitId)
        writer.name("consents")
        listOfStringAdapter.toJson(writer, value.consents)
        writer.endObject()
    }
}

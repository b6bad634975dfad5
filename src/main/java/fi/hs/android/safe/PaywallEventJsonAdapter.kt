/*
 * Converts PaywallEvent to and from JSON objects with Moshi, handing action to a String adapter
 * and parameters to a nullable PaywallEventParameters adapter taken from the same Moshi instance.
 * Reading matches each key against a prebuilt options table and collects values into locals. The
 * event is built only after the object closes, so a missing action is reported there. Writing
 * always emits both keys in a fixed order.
 */
package fi.hs.android.safe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaywallEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaywallEvent>() {
    /**
     * The order of names sets the indexes that selectName returns: 0 for action, 1 for parameters
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "parameters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "action")

    private val nullablePaywallEventParametersAdapter: JsonAdapter<PaywallEventParameters?> =
            moshi.adapter<PaywallEventParameters?>(PaywallEventParameters::class.java, emptySet(), "parameters")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PaywallEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): PaywallEvent {
        var action: String? = null
        var parameters: PaywallEventParameters? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for action fails at once, so it is not left for the
                // missing-key check; if the key repeats, the later value wins.
                0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                // Null is accepted here, so parameters ends up null whether the key is absent or
                // its value is null.
                1 -> parameters = nullablePaywallEventParametersAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaywallEvent(
                action = action ?: throw Util.missingProperty("action", "action", reader),
                parameters = parameters
        )
    }

    override fun toJson(writer: JsonWriter, value: PaywallEvent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        // The parameters key is always written, and the writer's own null handling decides how a
        // null value appears.
        writer.name("parameters")
        nullablePaywallEventParametersAdapter.toJson(writer, value.parameters)
        writer.endObject()
    }
}

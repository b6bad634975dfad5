/*
 * A Moshi adapter that reads and writes PaywallEvent as a JSON object with the keys action and
 * parameters. fromJson accepts the keys in any order, skips unknown names and requires a non-null
 * action. toJson writes action with the string adapter and hands parameters to the nullable
 * parameters adapter.
 */
package fi.hs.android.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaywallEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaywallEvent>() {
    /**
     * selectName returns indices in this order: 0 is action, 1 is parameters, and -1 is any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "parameters")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "action")
    private val nullablePaywallEventParametersAdapter: JsonAdapter<PaywallEventParameters?> =
        moshi.adapter(PaywallEventParameters::class.java, emptySet(), "parameters")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PaywallEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): PaywallEvent {
        reader.beginObject()
        var action: String? = null
        var parameters: PaywallEventParameters? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for action throws right away. An absent action is only
                // caught after the loop.
                0 ->
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                // If a key repeats, each occurrence overwrites the earlier one, so the last value
                // wins.
                1 ->
                    parameters = nullablePaywallEventParametersAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws missingProperty when no action key was read at all.
        return PaywallEvent(
            action = action ?: throw Util.missingProperty("action", "action", reader),
            parameters = parameters
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaywallEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("parameters")
        nullablePaywallEventParametersAdapter.toJson(writer, value_.parameters)
        writer.endObject()
    }
}

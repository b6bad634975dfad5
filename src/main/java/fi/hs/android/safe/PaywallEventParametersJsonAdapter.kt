/*
 * Reads and writes PaywallEventParameters as JSON objects through Moshi, using a String adapter
 * for link and a Boolean adapter for inApp. Because inApp has a Kotlin default, reading records in
 * a bitmask which defaultable fields were present. It then builds the object through the synthetic
 * defaults constructor found by reflection, so an absent inApp takes the class default of true.
 * That constructor is looked up once and cached in a volatile field that later calls reuse.
 * Writing always emits both keys, link first.
 */
package fi.hs.android.safe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaywallEventParametersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaywallEventParameters>() {
    private val options: JsonReader.Options = JsonReader.Options.of("link", "inApp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "link")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
        "inApp")

    @Volatile
    private var constructorRef: Constructor<PaywallEventParameters>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PaywallEventParameters").append(')')
    }

    override fun fromJson(reader: JsonReader): PaywallEventParameters {
        var link: String? = null
        // This false is only a placeholder: when inApp is absent its mask bit stays set and the
        // constructor ignores this value.
        var inApp: Boolean = false
        // All bits set means every defaultable parameter starts as "use default"; reading inApp
        // turns -1 into -1 and 0xfffffffd, which is -3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                1 -> {
                    inApp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inApp", "inApp", reader)
                    // Clear the default-value bit of inApp so the parsed value is used.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Under concurrency the reflective lookup may run more than once; once the volatile field
        // holds a constructor, later calls reuse it.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
            PaywallEventParameters::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Arguments follow the synthetic constructor's signature: the values, then the presence
        // mask, then null for the marker parameter. Link is checked for absence only here, after
        // the whole object has been read.
        return localConstructor.newInstance(
                link ?: throw Util.missingProperty("link", "link", reader),
                inApp,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: PaywallEventParameters?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("inApp")
        booleanAdapter.toJson(writer, value.inApp)
        writer.endObject()
    }
}

/*
 * Converts between JSON objects with the keys link, inApp and product and PaywallEventParameters.
 * fromJson walks the object once and matches names against the options table, which keeps the read
 * fast. Along the way it records in a bit mask whether inApp appeared. If inApp appeared, the
 * plain constructor is called. If it did not, a reflective constructor receives the mask so that
 * the class's own default for inApp applies. That constructor is looked up once and cached. toJson
 * always writes all three keys in a fixed order.
 */
package fi.hs.android.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaywallEventParametersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaywallEventParameters>() {
    /**
     * The order here fixes the indexes that selectName returns: 0 link, 1 inApp, 2 product, and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link", "inApp", "product")

    /**
     * One nullable string adapter serves both link and product.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
                    "link")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "inApp")

    override fun toString(): String {
        val result = buildString(44) {
            append("GeneratedJsonAdapter(").append("PaywallEventParameters").append(')')
        }
    return result
}


    /**
     * Volatile so a constructor found by one thread is seen by others; if two threads race, both
     * look up the same constructor and the second write is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<PaywallEventParameters>? = null

    override fun fromJson(reader: JsonReader): PaywallEventParameters? {
        var link: String? = null
        var inApp: Boolean? = null
        var product: String? = null
        // All bits set means every defaultable parameter still takes its default; only bit 1, for
        // inApp, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> link = nullableStringAdapter.fromJson(reader)
                1 -> {
                    inApp = nullableBooleanAdapter.fromJson(reader)
                    // Mark `inApp` as present so its default is not applied.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> product = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared is 0xFFFFFFFD, which is -3, so this branch runs exactly when inApp
        // was present, even as an explicit null.
        if (mask0 == -3) {
            // `inApp` was present in JSON, so no defaults are needed.
            return PaywallEventParameters(link, inApp,product)
        } else {
            // Use the synthetic defaults constructor to apply the default value of `inApp`.
            val localConstructor: Constructor<PaywallEventParameters> = this.constructorRef ?:
            PaywallEventParameters::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor

            // The mask tells the constructor which arguments to replace with defaults; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(link, inApp, product,
                    mask0, /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaywallEventParameters?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("inApp")
        nullableBooleanAdapter.toJson(writer, value.inApp)
        writer.name("product")
        nullableStringAdapter.toJson(writer, value.product)
        writer.endObject()
    }

}

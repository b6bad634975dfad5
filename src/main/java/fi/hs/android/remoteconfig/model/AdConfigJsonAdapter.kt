/*
 * Converts AdConfig to and from JSON objects through Moshi. The nested adapters for the string and
 * the set of SizeImpl are looked up once, when this adapter is built, and reused on every call.
 * fromJson gathers fields into nullable locals while walking the object. It builds AdConfig only
 * after the object closes, failing if either field is null or absent.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AdConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdConfig>() {
    /**
     * The order of names fixes what selectName returns: 0 for placementSuffix, 1 for sizes, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("placementSuffix", "sizes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "placementSuffix")

    private val setOfSizeImplAdapter: JsonAdapter<Set<SizeImpl>> =
            moshi.adapter<Set<SizeImpl>>(Types.newParameterizedType(Set::class.java,
            SizeImpl::class.java), emptySet(), "sizes")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("AdConfig").append(')') }

    override fun fromJson(reader: JsonReader): AdConfig {
        var placementSuffix: String? = null
        var sizes: Set<SizeImpl>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here rather than leaving the field unset, and a
                // repeated key overwrites the earlier value.
                0 -> placementSuffix = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("placementSuffix", "placementSuffix", reader)
                1 -> sizes = setOfSizeImplAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sizes", "sizes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so it throws missingProperty here; for
        // example, {"sizes":[]} fails on placementSuffix.
        return AdConfig(
            placementSuffix = placementSuffix ?: throw Util.missingProperty("placementSuffix",
                    "placementSuffix", reader),
            sizes = sizes ?: throw Util.missingProperty("sizes", "sizes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are always written in the same order: placementSuffix, then sizes.
        writer.beginObject()
        writer.name("placementSuffix")
        stringAdapter.toJson(writer, value_.placementSuffix)
        writer.name("sizes")
        setOfSizeImplAdapter.toJson(writer, value_.sizes)
        writer.endObject()
    }
}

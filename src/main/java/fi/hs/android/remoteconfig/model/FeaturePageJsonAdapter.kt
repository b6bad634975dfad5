/*
 * Converts FeaturePage objects to and from JSON with Moshi, using one delegate adapter per field
 * type that it takes from the Moshi instance at construction. Reading matches each key against a
 * fixed options table and collects the values into locals. It then builds the page either directly
 * or through a defaults constructor found by reflection, depending on whether topBarWidgets was
 * present. Writing emits all six keys in a fixed order. The cached constructor is the only mutable
 * state shared across calls.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fi.hs.android.common.api.config.RemoteConfig.Page
import java.io.IOException
import java.lang.reflect.Constructor

class FeaturePageJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturePage>() {

    /**
     * The order of the keys here fixes the indices that selectName returns in fromJson, so
     * reordering these entries would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "id",
            "topBarWidgets", "splitTestVariant", "featureType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "description")

    private val listOfTopBarWidgetAdapter: JsonAdapter<List<Page.TopBarWidget>> =
            moshi.adapter<List<Page.TopBarWidget>>(Types.newParameterizedType(List::class.java,
            Page.TopBarWidget::class.java), emptySet(), "topBarWidgets")

    private val featureTypeAdapter: JsonAdapter<Page.FeatureType> =
            moshi.adapter<Page.FeatureType>(Page.FeatureType::class.java, emptySet(),
            "featureType")

    /**
     * Filled lazily by the first read that lacks topBarWidgets. It is volatile so other threads
     * see the cached value, and concurrent first reads may each look the constructor up, with the
     * last write kept.
     */
    @Volatile
    private var constructorRef: Constructor<FeaturePage>? = null

    override fun fromJson(reader: JsonReader): FeaturePage? {
        var result: FeaturePage?
        reader.beginObject()
        var name: String? = null
        var description: String? = null
        var id: String? = null
        var topBarWidgets: List<Page.TopBarWidget>? = null
        var splitTestVariant: String? = null
        var featureType: Page.FeatureType? = null
        // Each set bit marks a parameter that still needs its default. Only bit 3, the fourth
        // parameter topBarWidgets, is ever cleared, so -1 means topBarWidgets was absent and
        // 0xfffffff7 means it was present.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options, such as an unexpected extra field, are dropped
                    // together with their value instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here, while an absent key
                    // is caught later by missingProperty. A repeated key overwrites the earlier
                    // value.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                1 -> {
                    // Nullable fields treat null and absence alike and stay null. They have no
                    // mask bit, so their absence never triggers the defaults path.
                    description = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                3 -> {
                    topBarWidgets = listOfTopBarWidgetAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("topBarWidgets", "topBarWidgets", reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    splitTestVariant = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    featureType = featureTypeAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("featureType", "featureType", reader)
                }
            }
        }
        reader.endObject()
        // Example: when topBarWidgets is read, mask0 becomes -1 with 8 cleared, which is
        // 0xfffffff7. The list cast then cannot fail, and the plain constructor runs.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FeaturePage(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                topBarWidgets = topBarWidgets as kotlin.collections.List<fi.hs.android.common
                        .api.config.RemoteConfig.Page.TopBarWidget>,
                splitTestVariant = splitTestVariant,
                featureType = featureType ?: throw Util.missingProperty("featureType",
                        "featureType", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter types mirror the six fields, followed by the int mask and the
                // marker that Kotlin adds to defaults constructors. A mismatch here would throw
                // NoSuchMethodException.
                localConstructor = FeaturePage::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        Page.FeatureType::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Passing mask0 with bit 3 still set lets the constructor substitute the default for
            // topBarWidgets. Required fields that are absent still throw before the call.
            result = localConstructor.newInstance(
                    name ?: throw Util.missingProperty("name", "name", reader),
                    description,
                    id ?: throw Util.missingProperty("id", "id", reader),
                    topBarWidgets,
                    splitTestVariant,
                    featureType ?: throw Util.missingProperty("featureType", "featureType",
                            reader),
                    mask0,
                    null)
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: FeaturePage?) {
        if (value_ == null) {
            // Nullable top-level values must go through a nullSafe wrapper instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        // All six keys are written in the same order every time, including nullable fields whose
        // values are null.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("topBarWidgets")
        listOfTopBarWidgetAdapter.toJson(writer, value_.topBarWidgets)
        writer.name("splitTestVariant")
        nullableStringAdapter.toJson(writer, value_.splitTestVariant)
        writer.name("featureType")
        featureTypeAdapter.toJson(writer, value_.featureType)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("FeaturePage").append(')')
        }
    }
}

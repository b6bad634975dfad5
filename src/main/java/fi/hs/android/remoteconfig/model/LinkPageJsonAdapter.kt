/*
 * Deserializes and serializes LinkPage objects with Moshi, reading the six known keys and skipping
 * any other key. fromJson fills local variables by key index and tracks in a bit mask whether
 * topBarWidgets was present. It then either calls the LinkPage constructor directly or calls the
 * reflective defaults constructor, which is cached in constructorRef across calls. toJson always
 * writes all six keys in a fixed order.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fi.hs.android.common.api.config.RemoteConfig
import java.lang.reflect.Constructor

class LinkPageJsonAdapter(moshi: Moshi) : JsonAdapter<LinkPage>() {
    /**
     * The index of each name here is the value selectName returns, so the order must match the
     * branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "id", "topBarWidgets",
            "splitTestVariant", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val listOfTopBarWidgetAdapter: JsonAdapter<List<RemoteConfig.Page.TopBarWidget>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteConfig.Page.TopBarWidget::class.java), emptySet(), "topBarWidgets")

    /**
     * Holds the defaults constructor after the first lookup so later parses skip reflection. Two
     * threads parsing at once may both look it up, and each one stores a usable reference.
     */
    @Volatile
    private var constructorRef: Constructor<LinkPage>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("LinkPage").append(')')
    }

    override fun fromJson(reader: JsonReader): LinkPage {
        reader.beginObject()
        // A bit mask for parameters that have defaults. It starts with every bit set, and only bit
        // 3 (value 8, topBarWidgets at parameter index 3) is ever cleared.
        var i = -1
        var name: String? = null
        var description: String? = null
        var id: String? = null
        var topBarWidgets: List<RemoteConfig.Page.TopBarWidget>? = null
        var splitTestVariant: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values. If a key repeats, its later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A JSON null fails here with unexpectedNull, while a key that never appears
                    // fails after the loop with missingProperty.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                // description and splitTestVariant accept both null and absence.
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                3 -> {
                    topBarWidgets = listOfTopBarWidgetAdapter.fromJson(reader)
                    if (topBarWidgets == null) {
                        throw Util.unexpectedNull("topBarWidgets", "topBarWidgets", reader)
                    }
                    // Clear the default bit of topBarWidgets, it was read from the JSON.
                    i = i and 0xfffffff7.toInt()
                }
                4 -> splitTestVariant = nullableStringAdapter.fromJson(reader)
                5 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
            }
        }
        reader.endObject()
        // If topBarWidgets was read, -1 and 0xfffffff7 gives -9, so every defaulted value is known
        // and reflection is not needed. Otherwise i stays -1.
        if (i == -9) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return LinkPage(
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    description = description,
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    topBarWidgets = topBarWidgets!!,
                    splitTestVariant = splitTestVariant,
                    url = url ?: throw Util.missingProperty("url", "url", reader))
        }

        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<LinkPage> = constructorRef ?:
                LinkPage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, List::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
        // The mask i tells the defaults constructor to use LinkPage's own default for
        // topBarWidgets, so the null passed for it is not used. The final null fills the marker
        // parameter.
        return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader), // name: String
                description, // description: String?
                id ?: throw Util.missingProperty("id", "id", reader), // id: String
                topBarWidgets, // topBarWidgets: List<RemoteConfig.Page.TopBarWidget>
                splitTestVariant, // splitTestVariant: String?
                url ?: throw Util.missingProperty("url", "url", reader), // url: String
                i,
                null
        )
    }

    /**
     * Null values are rejected instead of written. For a nullable result, the caller must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LinkPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}

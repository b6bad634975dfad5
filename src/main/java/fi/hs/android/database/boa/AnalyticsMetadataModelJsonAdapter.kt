/*
 * Converts AnalyticsMetadataModel to and from a JSON object with fifteen fixed keys. Each value
 * goes through a Moshi adapter for String, nullable String, nullable Long or nullable Int.
 * fromJson reads each key into a local variable and uses a bitmask to record which of the last
 * eleven parameters appeared. It then calls the primary constructor, or, if any of those eleven
 * was absent, a reflected default-arguments constructor that is cached in constructorRef. toJson
 * writes every property back under the same key names, in the order given by options.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnalyticsMetadataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AnalyticsMetadataModel>() {
    /**
     * The position of each name here is the branch number selectName returns in fromJson, so
     * reordering names means renumbering those branches and their mask bits. Some keys differ in
     * case from the properties: "pageID" feeds pageId and "themetags" feeds themeTags.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pageType", "pageTitle", "category", "fullCategory", "pageVariant", "pageID",
        "publishedDate", "themetags", "contentLength", "author", "paywallStatus",
        "fullUrl", "audienceProjectSectionIdAndroid", "nodeID", "tagID"
    )

    /**
     * Used only for pageType and pageTitle, whose values may not be null. The third argument does
     * not choose a JSON key; keys come only from options.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "pageType"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "category"
    )

    /**
     * javaObjectType asks for the boxed java.lang.Long so the adapter's result can be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "pageId"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "contentLength"
    )

    @Volatile
    private var constructorRef: Constructor<AnalyticsMetadataModel>? = null

    override fun toString(): String {
        // 44 is the exact output length, 21 + 22 + 1 characters, so the builder never grows.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("AnalyticsMetadataModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AnalyticsMetadataModel {
        reader.beginObject()
        // Starts with every bit set. A set bit i tells the default-arguments constructor to use
        // parameter i's default value. Only bits 0x10 through 0x4000 (pageVariant through tagID)
        // are ever cleared.
        var mask = -1
        var pageType: String? = null
        var pageTitle: String? = null
        var category: String? = null
        var fullCategory: String? = null
        var pageVariant: String? = null
        var pageId: Long? = null
        var publishedDate: Long? = null
        var themeTags: String? = null
        var contentLength: Int? = null
        var author: String? = null
        var paywallStatus: String? = null
        var fullUrl: String? = null
        var audienceProjectSectionIdAndroid: String? = null
        var nodeId: Long? = null
        var tagId: Long? = null

        // A repeated key overwrites the earlier value. Unknown keys select -1 and are skipped
        // together with their whole value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    pageType = stringAdapter.fromJson(reader)
                    // A null result is rejected here instead of being stored. An absent key is
                    // caught later by missingProperty.
                    if (pageType == null) {
                        throw Util.unexpectedNull("pageType", "pageType", reader)
                    }
                }

                1 -> {
                    pageTitle = stringAdapter.fromJson(reader)
                    if (pageTitle == null) {
                        throw Util.unexpectedNull("pageTitle", "pageTitle", reader)
                    }
                }

                // category and fullCategory leave the mask untouched; the expected mask value
                // below already has their bits 0x4 and 0x8 set.
                2 -> category = nullableStringAdapter.fromJson(reader)
                3 -> fullCategory = nullableStringAdapter.fromJson(reader)
                4 -> {
                    pageVariant = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared whenever the key is present, even if its value is JSON
                    // null, so an explicit null is passed on rather than replaced by the default.
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    pageId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    publishedDate = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    themeTags = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    contentLength = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    paywallStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    fullUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    audienceProjectSectionIdAndroid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    nodeId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    tagId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
            }
        }
        reader.endObject()
        // Every parameter with a default value was read, so the primary constructor can be used
        if (mask == -32753) {
            // -32753 is -1 with bits 0x10 through 0x4000 (together 0x7FF0 = 32752) cleared,
            // meaning all eleven tracked keys appeared. Example: JSON lacking only "author" leaves
            // 0x200 set, so mask is -32241 and control falls through to the reflective path.
            return AnalyticsMetadataModel(
                pageType ?: throw Util.missingProperty("pageType", "pageType", reader),
                pageTitle ?: throw Util.missingProperty("pageTitle", "pageTitle", reader),
                category,
                fullCategory,
                pageVariant,
                pageId,
                publishedDate,
                themeTags,
                contentLength,
                author,
                paywallStatus,
                fullUrl,
                audienceProjectSectionIdAndroid,
                nodeId,
                tagId
            )
        }
        // The parameter types must match the default-arguments constructor exactly: the fifteen
        // properties, then the Int mask, then DefaultConstructorMarker. Any mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        val localConstructor: Constructor<AnalyticsMetadataModel> =
            this.constructorRef ?: AnalyticsMetadataModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Long::class.javaObjectType,
                Long::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java,
                String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // pageType and pageTitle are checked again because this path runs whenever any tracked key
        // is missing, whatever those two hold. mask fills the Int slot and null fills the marker
        // slot.
        return localConstructor.newInstance(
            pageType ?: throw Util.missingProperty("pageType", "pageType", reader),
            pageTitle ?: throw Util.missingProperty("pageTitle", "pageTitle", reader),
            category,
            fullCategory,
            pageVariant,
            pageId,
            publishedDate,
            themeTags,
            contentLength,
            author,
            paywallStatus,
            fullUrl,
            audienceProjectSectionIdAndroid,
            nodeId,
            tagId,
            mask,
            null  // DefaultConstructorMarker
        )
    }

    /**
     * Writes all fifteen keys in the order of options, using their JSON spellings such as
     * "pageID". A null model throws.
     */
    override fun toJson(writer: JsonWriter, value_: AnalyticsMetadataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageType")
        stringAdapter.toJson(writer, value_.pageType)
        writer.name("pageTitle")
        stringAdapter.toJson(writer, value_.pageTitle)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("fullCategory")
        nullableStringAdapter.toJson(writer, value_.fullCategory)
        writer.name("pageVariant")
        nullableStringAdapter.toJson(writer, value_.pageVariant)
        writer.name("pageID")
        nullableLongAdapter.toJson(writer, value_.pageId)
        writer.name("publishedDate")
        nullableLongAdapter.toJson(writer, value_.publishedDate)
        writer.name("themetags")
        nullableStringAdapter.toJson(writer, value_.themeTags)
        writer.name("contentLength")
        nullableIntAdapter.toJson(writer, value_.contentLength)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("paywallStatus")
        nullableStringAdapter.toJson(writer, value_.paywallStatus)
        writer.name("fullUrl")
        nullableStringAdapter.toJson(writer, value_.fullUrl)
        writer.name("audienceProjectSectionIdAndroid")
        nullableStringAdapter.toJson(writer, value_.audienceProjectSectionIdAndroid)
        writer.name("nodeID")
        nullableLongAdapter.toJson(writer, value_.nodeId)
        writer.name("tagID")
        nullableLongAdapter.toJson(writer, value_.tagId)
        writer.endObject()
    }
}

/*
 * Converts JSON objects to and from AdMetadataModel with Moshi. fromJson matches each key against
 * a fixed name table and reads its value through one of seven delegate adapters chosen by Java
 * type. It skips unknown keys, then builds the model in one of two ways. If the disableAds key was
 * read, it calls the primary constructor. If that key was absent, it calls a reflective
 * constructor that takes a bit mask. toJson writes the same seventeen keys in table order. The
 * only state kept between calls is that reflective constructor, looked up lazily on the first read
 * that needs it.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdMetadataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdMetadataModel>() {
    /**
     * The position of each name here is the index selectName returns, so reordering or inserting a
     * key means renumbering the when branches in fromJson. JSON keys differ from property names,
     * for example "leikiKeywords" feeds leiki and "page_fullcategory" feeds pageFullCategory.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ad_site_name",
            "ad_page_category", "page_fullcategory", "ad_page_subcategory", "ad_tags",
            "ad_disable_ads", "disableAds", "ad_context", "ad_wallpaper_allowed", "page_type",
            "page_id", "page_title", "page_content_length", "page_author", "page_variant",
            "page_has_video", "leikiKeywords")

    /**
     * Each delegate is shared by every property of its type, so stringAdapter serves all non-null
     * String keys, not only site.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "site")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "pageFullCategory")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tags")

    /**
     * This adapter is looked up through the primitive type. The boxed Long and Int adapters below
     * are looked up through object types and accept JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "disableAds")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "page_id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "page_content_length")

    private val nullableLeikiModelAdapter: JsonAdapter<LeikiModel?> =
        moshi.adapter(LeikiModel::class.java, emptySet(), "leiki")

    @Volatile
    private var constructorRef: Constructor<AdMetadataModel>? = null

    /**
     * Capacity 37 is the exact length of the result: 21 characters of prefix, 15 for the class
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("AdMetadataModel").append(')')
        }

    /**
     * Reads the whole object into locals first, then checks the required fields and constructs the
     * model. An explicit JSON null for a non-null field fails at once with unexpectedNull, naming
     * the property and the key. A field that is absent fails only after the object ends, with
     * missingProperty. If a key repeats, its last value wins.
     */
    override fun fromJson(reader: JsonReader): AdMetadataModel {
        // This initial value matters only if the disableAds key is absent. In that case bit 6 of
        // mask0 stays set and the reflective constructor computes the value itself.
        var disableAds: Boolean? = false
        // Every bit starts set, and bit n stands for constructor parameter n. A cleared bit tells
        // the masked constructor that the caller supplied that argument.
        var mask0 = -1
        reader.beginObject()
        var site: String? = null
        var pageCategory: String? = null
        var pageFullCategory: String? = null
        var pageSubCategory: String? = null
        var tags: List<String>? = null
        var adDisableAds: String? = null
        var adContext: String? = null
        var adWallpaperAllowed: String? = null
        var pageType: String? = null
        var pageId: Long? = null
        var pageTitle: String? = null
        var pageContentLength: Int? = null
        var pageAuthor: String? = null
        var pageVariant: String? = null
        var pageHasVideo: String? = null
        var leiki: LeikiModel? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    site = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("site",
                            "ad_site_name", reader)
                }
                1 -> {
                    pageCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pageCategory", "ad_page_category", reader)
                }
                2 -> {
                    pageFullCategory = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    pageSubCategory = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                            "ad_tags", reader)
                }
                5 -> {
                    adDisableAds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ad_disable_ads", "ad_disable_ads", reader)
                }
                6 -> {
                    disableAds = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "disableAds", "disableAds", reader)
                    // disableAds is constructor parameter 6, so this clears bit 6 (value 64): -1
                    // (0xffffffff) becomes 0xffffffbf, which is -65.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    adContext = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    adWallpaperAllowed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ad_wallpaper_allowed", "ad_wallpaper_allowed", reader)
                }
                9 -> {
                    pageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pageType", "page_type", reader
                    )
                }
                10 -> {
                    pageId = nullableLongAdapter.fromJson(reader)
                }
                11 -> {
                    pageTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pageTitle", "page_title", reader)
                }
                12 -> {
                    pageContentLength = nullableIntAdapter.fromJson(reader)
                }
                13 -> {
                    pageAuthor = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    pageVariant = nullableStringAdapter.fromJson(reader)
                }
                15 -> {
                    pageHasVideo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "page_has_video", "page_has_video", reader)
                }
                16 -> {
                    leiki = nullableLeikiModelAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // No other bit is ever cleared, so mask0 can only be -1 (disableAds absent) or 0xffffffbf
        // (disableAds present). Only the second allows the plain constructor with the parsed
        // Boolean.
        if (mask0 == 0xffffffbf.toInt()) {
            // Every parameter with a default value was present, so the primary constructor is invoked directly.
            return AdMetadataModel(
                site = site ?: throw Util.missingProperty("site", "ad_site_name", reader),
                pageCategory = pageCategory ?: throw Util.missingProperty("pageCategory", "ad_page_category", reader),
                pageFullCategory = pageFullCategory,
                pageSubCategory = pageSubCategory,
                tags = tags ?: throw Util.missingProperty("tags", "ad_tags", reader),
                ad_disable_ads = adDisableAds ?: throw Util.missingProperty("ad_disable_ads", "ad_disable_ads", reader),
                disableAds = disableAds as Boolean,
                ad_context = adContext,
                ad_wallpaper_allowed = adWallpaperAllowed ?: throw Util.missingProperty("ad_wallpaper_allowed", "ad_wallpaper_allowed", reader),
                pageType = pageType ?: throw Util.missingProperty("pageType", "page_type", reader),
                page_id = pageId,
                pageTitle = pageTitle ?: throw Util.missingProperty("pageTitle", "page_title", reader),
                page_content_length = pageContentLength,
                pageAuthor = pageAuthor,
                page_variant = pageVariant,
                page_has_video = pageHasVideo ?: throw Util.missingProperty("page_has_video", "page_has_video", reader),
                leiki = leiki
            )
        } else {
            // Some parameters with default values were absent; the synthetic constructor
            // substitutes their defaults according to the bits cleared in the mask.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                AdMetadataModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    LeikiModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The constructor is cached only after a successful lookup, so if
                // getDeclaredConstructor throws, the next read that needs it tries again.
                this.constructorRef = it
            }
            // Arguments follow the seventeen parameters in declaration order, then the mask and
            // null for the marker slot. mask0 is still -1 here, so bit 6 makes the constructor
            // ignore the false passed for disableAds. Required fields are still checked before the
            // call, so missingProperty is thrown ahead of any reflection.
            return localConstructor.newInstance(
                    site ?: throw Util.missingProperty("site", "ad_site_name", reader),
                    pageCategory ?: throw Util.missingProperty("pageCategory", "ad_page_category",
                    reader),
                    pageFullCategory,
                    pageSubCategory,
                    tags ?: throw Util.missingProperty("tags", "ad_tags", reader),
                    adDisableAds ?: throw Util.missingProperty("ad_disable_ads", "ad_disable_ads",
                    reader),
                    disableAds,
                    adContext,
                    adWallpaperAllowed ?: throw Util.missingProperty("ad_wallpaper_allowed",
                            "ad_wallpaper_allowed", reader),
                    pageType ?: throw Util.missingProperty("pageType", "page_type", reader),
                    pageId,
                    pageTitle ?: throw Util.missingProperty("pageTitle", "page_title", reader),
                    pageContentLength,
                    pageAuthor,
                    pageVariant,
                    pageHasVideo ?: throw Util.missingProperty("page_has_video", "page_has_video", reader),
                    leiki,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all seventeen keys in the same order as the name table, using the same delegates as
     * fromJson. Null nullable properties go to the writer as JSON null, and whether they appear in
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AdMetadataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ad_site_name")
        stringAdapter.toJson(writer, value_.site)
        writer.name("ad_page_category")
        stringAdapter.toJson(writer, value_.pageCategory)
        writer.name("page_fullcategory")
        nullableStringAdapter.toJson(writer, value_.pageFullCategory)
        writer.name("ad_page_subcategory")
        nullableStringAdapter.toJson(writer, value_.pageSubCategory)
        writer.name("ad_tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("ad_disable_ads")
        stringAdapter.toJson(writer, value_.ad_disable_ads)
        writer.name("disableAds")
        booleanAdapter.toJson(writer, value_.disableAds)
        writer.name("ad_context")
        nullableStringAdapter.toJson(writer, value_.ad_context)
        writer.name("ad_wallpaper_allowed")
        stringAdapter.toJson(writer, value_.ad_wallpaper_allowed)
        writer.name("page_type")
        stringAdapter.toJson(writer, value_.pageType)
        writer.name("page_id")
        nullableLongAdapter.toJson(writer, value_.page_id)
        writer.name("page_title")
        stringAdapter.toJson(writer, value_.pageTitle)
        writer.name("page_content_length")
        nullableIntAdapter.toJson(writer, value_.page_content_length)
        writer.name("page_author")
        nullableStringAdapter.toJson(writer, value_.pageAuthor)
        writer.name("page_variant")
        nullableStringAdapter.toJson(writer, value_.page_variant)
        writer.name("page_has_video")
        stringAdapter.toJson(writer, value_.page_has_video)
        writer.name("leikiKeywords")
        nullableLeikiModelAdapter.toJson(writer, value_.leiki)
        writer.endObject()
    }
}

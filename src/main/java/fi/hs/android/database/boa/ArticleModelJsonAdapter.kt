/*
 * Converts ArticleModel objects to and from JSON with Moshi, handling each field by hand. Reading
 * walks the object once and matches each key against a fixed name table by index. Each value is
 * decoded by one of the delegate adapters resolved at construction and held in a local until the
 * object ends. A bit mask records which of the five constructor parameters that have defaults were
 * present. When all five were present, the primary constructor is called directly; otherwise a
 * cached synthetic constructor receives the mask so Kotlin fills in the defaults. Writing emits
 * all 33 keys in the same order as the name table.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Delegate adapters are resolved from the given Moshi once, when the adapter is created, and then
 * reused for every read and write.
 */
internal class ArticleModelJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleModel>() {
    /**
     * The position of each name is the index selectName returns. The when branches in fromJson and
     * the mask bits depend on this order: index 6 is bit 0x40 and index 25 is bit 0x2000000.
     * Inserting or reordering a name shifts all of them.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("id", "publishDate", "modified",
            "modifiedDate", "analyticsMetadata", "adMetadata", "splitBody", "externalUrl",
            "mainHeader", "showPaywall", "paidType", "ingress", "sectionTitle", "sectionId",
            "shareUrl", "mainTag", "tags", "layoutModel", "listTitle", "byLine", "mainPicture",
            "mainVideo", "cookingDuration", "portionSize", "calories", "links", "storyLogo",
            "sectionTheme", "topLaneItems", "bottomLaneItems", "liveArticle", "surveyId",
            "surveyUrl")

    /**
     * Shared by all three non-null String keys (id, mainHeader, layoutModel). The trailing name
     * only identifies this lookup; the adapter itself is reused for the other keys.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Looked up with the primitive long class and shared by the required publishDate and
     * modifiedDate. The nullable sectionId gets its own boxed lookup below.
     */
    @JvmField
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "publishDate")

    /**
     * Shared by the two required flags, modified and showPaywall.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "modified")

    @JvmField
    val analyticsMetadataModelAdapter: JsonAdapter<AnalyticsMetadataModel> =
            moshi.adapter(AnalyticsMetadataModel::class.java, emptySet(), "analyticsMetadata")

    @JvmField
    val adMetadataModelAdapter: JsonAdapter<AdMetadataModel> =
            moshi.adapter(AdMetadataModel::class.java, emptySet(), "adMetadata")

    @JvmField
    val listOfArticleBodyPartRawAdapter: JsonAdapter<List<ArticleBodyPartRaw>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ArticleBodyPartRaw::class.java),
                    emptySet(), "splitBody")

    /**
     * Same String type as stringAdapter, but typed String? so its result can be stored without a
     * null check. One instance serves all 14 nullable string keys.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "externalUrl")

    /**
     * Boxed Long so that sectionId can hold null, which the primitive longAdapter cannot.
     */
    @JvmField
    val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "sectionId")

    @JvmField
    val nullableTagModelAdapter: JsonAdapter<TagModel?> =
            moshi.adapter(TagModel::class.java, emptySet(), "mainTag")

    @JvmField
    val listOfTagModelAdapter: JsonAdapter<List<TagModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TagModel::class.java),
                    emptySet(), "tags")

    @JvmField
    val nullableBoaPictureModelAdapter: JsonAdapter<BoaPictureModel?> =
            moshi.adapter(BoaPictureModel::class.java, emptySet(), "mainPicture")

    @JvmField
    val nullableVideoModelAdapter: JsonAdapter<VideoModel?> =
            moshi.adapter(VideoModel::class.java, emptySet(), "mainVideo")

    @JvmField
    val listOfLinkModelAdapter: JsonAdapter<List<LinkModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LinkModel::class.java), emptySet(),
                    "links")

    /**
     * Serves both topLaneItems and bottomLaneItems. The name given is the property name
     * _topLaneItems, not the JSON key.
     */
    @JvmField
    val listOfLaneItemWrapperAdapter: JsonAdapter<List<LaneItemWrapper>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LaneItemWrapper::class.java),
                    emptySet(), "_topLaneItems")

    @JvmField
    val nullableLiveArticleModelAdapter: JsonAdapter<LiveArticleModel?> =
            moshi.adapter(LiveArticleModel::class.java, emptySet(), "liveArticle")

    /**
     * Synthetic default-argument constructor, looked up lazily on the first read that lacks a
     * defaulted key and then cached here.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<ArticleModel>? = null

    /**
     * The capacity 34 is exactly the length of the built text: 21 characters for the prefix, 12
     * for the class name and 1 for the closing parenthesis.
     */
    @Suppress("NewApi")
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ArticleModel").append(')')
    }

    /**
     * Every local starts as null so that an absent key can be told apart from a read value.
     * Required fields are checked only after the whole object is read, so key order in the JSON
     * does not matter. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ArticleModel {
        var id: String? = null
        var publishDate: Long? = null
        var modified: Boolean? = null
        var modifiedDate: Long? = null
        var analyticsMetadata: AnalyticsMetadataModel? = null
        var adMetadata: AdMetadataModel? = null
        var splitBody: List<ArticleBodyPartRaw>? = null
        var externalUrl: String? = null
        var mainHeader: String? = null
        var showPaywall: Boolean? = null
        var paidType: String? = null
        var ingress: String? = null
        var sectionTitle: String? = null
        var sectionId: Long? = null
        var shareUrl: String? = null
        var mainTag: TagModel? = null
        var tags: List<TagModel>? = null
        var layoutModel: String? = null
        var listTitle: String? = null
        var byLine: String? = null
        var mainPicture: BoaPictureModel? = null
        var mainVideo: VideoModel? = null
        var cookingDuration: String? = null
        var portionSize: String? = null
        var calories: String? = null
        var links: List<LinkModel>? = null
        var storyLogo: String? = null
        var sectionTheme: String? = null
        var topLaneItems: List<LaneItemWrapper>? = null
        var bottomLaneItems: List<LaneItemWrapper>? = null
        var liveArticle: LiveArticleModel? = null
        var surveyId: String? = null
        var surveyUrl: String? = null
        // Starts with all bits set, meaning nothing supplied. A branch clears the bit at its
        // option index only for the defaulted parameters splitBody (6), links (25), topLaneItems
        // (28), bottomLaneItems (29) and surveyId (31). With all five present, mask0 becomes
        // 0xFFFFFFFF minus 0x80000000, 0x20000000, 0x10000000, 0x2000000 and 0x40, which is
        // 0x4dffffbf.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed with their whole value and ignored, so
                    // unknown JSON does not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null field fails here with unexpectedNull. A key
                // that never appears fails later with missingProperty instead. Both calls pass the
                // Kotlin property name first and the JSON key second.
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    publishDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishDate",
                            "publishDate", reader)
                }
                2 -> {
                    modified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified",
                            "modified", reader)
                }
                3 -> {
                    modifiedDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modifiedDate",
                            "modifiedDate", reader)
                }
                4 -> {
                    analyticsMetadata = analyticsMetadataModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("analyticsMetadata", "analyticsMetadata", reader)
                }
                5 -> {
                    adMetadata = adMetadataModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("adMetadata", "adMetadata", reader)
                }
                6 -> {
                    splitBody = listOfArticleBodyPartRawAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("splitBody", "splitBody", reader)

                    // Bit 0x40 is cleared only after the non-null check passes. That ordering is
                    // what lets the fast path cast splitBody without checking it again.
                    mask0 = mask0 and 0x40.inv()
                }
                // Nullable keys that have no default store whatever arrives. An explicit null and
                // an absent key therefore both end up passing null to the constructor.
                7 -> externalUrl = nullableStringAdapter.fromJson(reader)
                8 -> {
                    mainHeader = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainHeader",
                            "mainHeader", reader)
                }
                9 -> {
                    showPaywall = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPaywall",
                            "showPaywall", reader)
                }
                10 -> paidType = nullableStringAdapter.fromJson(reader)
                11 -> ingress = nullableStringAdapter.fromJson(reader)
                12 -> sectionTitle = nullableStringAdapter.fromJson(reader)
                13 -> sectionId = nullableLongAdapter.fromJson(reader)
                14 -> shareUrl = nullableStringAdapter.fromJson(reader)
                15 -> mainTag = nullableTagModelAdapter.fromJson(reader)
                16 -> {
                    tags = listOfTagModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                            "tags", reader)
                }
                17 -> {
                    // The JSON key layoutModel feeds the constructor parameter _layoutModel. That
                    // is why the property name in the error differs from the key.
                    layoutModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_layoutModel",
                            "layoutModel", reader)
                }
                18 -> listTitle = nullableStringAdapter.fromJson(reader)
                19 -> byLine = nullableStringAdapter.fromJson(reader)
                20 -> mainPicture = nullableBoaPictureModelAdapter.fromJson(reader)
                21 -> mainVideo = nullableVideoModelAdapter.fromJson(reader)
                22 -> cookingDuration = nullableStringAdapter.fromJson(reader)
                23 -> portionSize = nullableStringAdapter.fromJson(reader)
                24 -> calories = nullableStringAdapter.fromJson(reader)
                25 -> {
                    links = listOfLinkModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
                            "links", reader)

                    // Bit 25 marks links as supplied, again only after a non-null list was stored.
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> storyLogo = nullableStringAdapter.fromJson(reader)
                27 -> sectionTheme = nullableStringAdapter.fromJson(reader)
                28 -> {
                    topLaneItems = listOfLaneItemWrapperAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("_topLaneItems", "topLaneItems", reader)

                    // Bits 28 and 29 track the two lane lists separately, so either one can fall
                    // back to its default on its own.
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    bottomLaneItems = listOfLaneItemWrapperAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("_bottomLaneItems", "bottomLaneItems", reader)

                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> liveArticle = nullableLiveArticleModelAdapter.fromJson(reader)
                31 -> {
                    surveyId = nullableStringAdapter.fromJson(reader)
                    // surveyId is nullable but has a default, so even an explicit null clears bit
                    // 31 and the constructor receives null rather than the default. A missing key
                    // leaves the bit set, and the default applies. The mask is written as
                    // 0x7fffffff because 0x80000000 does not fit in an Int literal.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> surveyUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace. Any missingProperty error thrown below reports the reader
        // position after the object.
        reader.endObject()
        // Every parameter with a default value was read, so the primary constructor can be used.
        if (mask0 == 0x4dffffbf) {
            // Reached only when mask0 equals 0x4dffffbf, meaning exactly bits 6, 25, 28, 29 and 31
            // were cleared. Required fields are checked in parameter order, so the first missing
            // one in that order is the one reported. The list casts only strip nullability,
            // because their bits were cleared after a non-null value was stored.
            return ArticleModel(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    publishDate = publishDate ?: throw Util.missingProperty("publishDate", "publishDate",
                            reader),
                    modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
                    modifiedDate = modifiedDate ?: throw Util.missingProperty("modifiedDate",
                            "modifiedDate", reader),
                    analyticsMetadata = analyticsMetadata ?: throw Util.missingProperty("analyticsMetadata",
                            "analyticsMetadata", reader),
                    adMetadata = adMetadata ?: throw Util.missingProperty("adMetadata", "adMetadata",
                            reader),
                    splitBody = splitBody as List<ArticleBodyPartRaw>,
                    externalUrl = externalUrl,
                    mainHeader = mainHeader ?: throw Util.missingProperty("mainHeader", "mainHeader",
                            reader),
                    showPaywall = showPaywall ?: throw Util.missingProperty("showPaywall", "showPaywall",
                            reader),
                    paidType = paidType,
                    ingress = ingress,
                    sectionTitle = sectionTitle,
                    sectionId = sectionId,
                    shareUrl = shareUrl,
                    mainTag = mainTag,
                    tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                    _layoutModel = layoutModel ?: throw Util.missingProperty("_layoutModel", "layoutModel",
                            reader),
                    listTitle = listTitle,
                    byLine = byLine,
                    mainPicture = mainPicture,
                    mainVideo = mainVideo,
                    cookingDuration = cookingDuration,
                    portionSize = portionSize,
                    calories = calories,
                    links = links as List<LinkModel>,
                    storyLogo = storyLogo,
                    sectionTheme = sectionTheme,
                    _topLaneItems = topLaneItems as List<LaneItemWrapper>,
                    _bottomLaneItems = bottomLaneItems as List<LaneItemWrapper>,
                    liveArticle = liveArticle,
                    surveyId = surveyId,
                    surveyUrl = surveyUrl
            )
        } else {
            // The type list must match ArticleModel's 33 parameters in declaration order. It is
            // followed by two Int mask words, since 33 parameters need more than one 32-bit word,
            // and then the DefaultConstructorMarker type. This matches the constructor Kotlin
            // generates for default arguments. Concurrent first reads may each perform the lookup,
            // and the volatile write publishes whichever finishes last.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: ArticleModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    AnalyticsMetadataModel::class.java,
                    AdMetadataModel::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    TagModel::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    BoaPictureModel::class.java,
                    VideoModel::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    LiveArticleModel::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Arguments are positional, so their order must match the lookup above. Defaulted
            // values that were absent are passed as null placeholders, and mask0 tells the
            // constructor which of them to replace with defaults. The second word, -1, covers
            // parameter 32 onward (only surveyUrl), and the trailing null fills the marker slot.
            // For example, JSON without links leaves bit 25 set, so links arrives as null and its
            // default is used.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    publishDate ?: throw Util.missingProperty("publishDate", "publishDate", reader),
                    modified ?: throw Util.missingProperty("modified", "modified", reader),
                    modifiedDate ?: throw Util.missingProperty("modifiedDate", "modifiedDate", reader),
                    analyticsMetadata ?: throw Util.missingProperty("analyticsMetadata", "analyticsMetadata",
                            reader),
                    adMetadata ?: throw Util.missingProperty("adMetadata", "adMetadata", reader),
                    splitBody,
                    externalUrl,
                    mainHeader ?: throw Util.missingProperty("mainHeader", "mainHeader", reader),
                    showPaywall ?: throw Util.missingProperty("showPaywall", "showPaywall", reader),
                    paidType,
                    ingress,
                    sectionTitle,
                    sectionId,
                    shareUrl,
                    mainTag,
                    tags ?: throw Util.missingProperty("tags", "tags", reader),
                    layoutModel ?: throw Util.missingProperty("_layoutModel", "layoutModel", reader),
                    listTitle,
                    byLine,
                    mainPicture,
                    mainVideo,
                    cookingDuration,
                    portionSize,
                    calories,
                    links,
                    storyLogo,
                    sectionTheme,
                    topLaneItems,
                    bottomLaneItems,
                    liveArticle,
                    surveyId,
                    surveyUrl,
                    mask0,
                    -1,
                    null
            )
        }
    }

    /**
     * Writes keys in the same order as options and uses the JSON names layoutModel, topLaneItems
     * and bottomLaneItems rather than the underscored property names. This lets fromJson read the
     * output back.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleModel?) {
        // The adapter does not accept null itself. A nullable ArticleModel has to go through
        // nullSafe(), which handles null before this method is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name below is followed by exactly one value, since the writer expects every name to
        // be paired with a value before the next name or the end of the object.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("publishDate")
        longAdapter.toJson(writer, value_.publishDate)
        writer.name("modified")
        booleanAdapter.toJson(writer, value_.modified)
        writer.name("modifiedDate")
        longAdapter.toJson(writer, value_.modifiedDate)
        writer.name("analyticsMetadata")
        analyticsMetadataModelAdapter.toJson(writer, value_.analyticsMetadata)
        writer.name("adMetadata")
        adMetadataModelAdapter.toJson(writer, value_.adMetadata)
        writer.name("splitBody")
        listOfArticleBodyPartRawAdapter.toJson(writer, value_.splitBody)
        writer.name("externalUrl")
        // Null values are handed to the writer as null. Whether the key then appears in the output
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.externalUrl)
        writer.name("mainHeader")
        stringAdapter.toJson(writer, value_.mainHeader)
        writer.name("showPaywall")
        booleanAdapter.toJson(writer, value_.showPaywall)
        writer.name("paidType")
        nullableStringAdapter.toJson(writer, value_.paidType)
        writer.name("ingress")
        nullableStringAdapter.toJson(writer, value_.ingress)
        writer.name("sectionTitle")
        nullableStringAdapter.toJson(writer, value_.sectionTitle)
        writer.name("sectionId")
        nullableLongAdapter.toJson(writer, value_.sectionId)
        writer.name("shareUrl")
        nullableStringAdapter.toJson(writer, value_.shareUrl)
        writer.name("mainTag")
        nullableTagModelAdapter.toJson(writer, value_.mainTag)
        writer.name("tags")
        listOfTagModelAdapter.toJson(writer, value_.tags)
        writer.name("layoutModel")
        // Reads the underscored property but writes it under the plain key, mirroring option index
        // 17.
        stringAdapter.toJson(writer, value_._layoutModel)
        writer.name("listTitle")
        nullableStringAdapter.toJson(writer, value_.listTitle)
        writer.name("byLine")
        nullableStringAdapter.toJson(writer, value_.byLine)
        writer.name("mainPicture")
        nullableBoaPictureModelAdapter.toJson(writer, value_.mainPicture)
        writer.name("mainVideo")
        nullableVideoModelAdapter.toJson(writer, value_.mainVideo)
        writer.name("cookingDuration")
        nullableStringAdapter.toJson(writer, value_.cookingDuration)
        writer.name("portionSize")
        nullableStringAdapter.toJson(writer, value_.portionSize)
        writer.name("calories")
        nullableStringAdapter.toJson(writer, value_.calories)
        writer.name("links")
        listOfLinkModelAdapter.toJson(writer, value_.links)
        writer.name("storyLogo")
        nullableStringAdapter.toJson(writer, value_.storyLogo)
        writer.name("sectionTheme")
        nullableStringAdapter.toJson(writer, value_.sectionTheme)
        writer.name("topLaneItems")
        // Both lane lists use the shared list adapter and are written from their underscored
        // properties under the plain keys.
        listOfLaneItemWrapperAdapter.toJson(writer, value_._topLaneItems)
        writer.name("bottomLaneItems")
        listOfLaneItemWrapperAdapter.toJson(writer, value_._bottomLaneItems)
        writer.name("liveArticle")
        nullableLiveArticleModelAdapter.toJson(writer, value_.liveArticle)
        writer.name("surveyId")
        nullableStringAdapter.toJson(writer, value_.surveyId)
        writer.name("surveyUrl")
        nullableStringAdapter.toJson(writer, value_.surveyUrl)
        // Closes the object opened at the start, after all 33 keys; a JSON null is written only
        // for nullable fields.
        writer.endObject()
    }
}

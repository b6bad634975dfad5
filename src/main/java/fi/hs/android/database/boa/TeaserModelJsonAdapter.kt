/*
 * Converts JSON objects to TeaserModel instances and back, using Moshi's streaming reader and
 * writer. The options table maps each JSON key to an index, and fromJson dispatches on that index
 * to one of the cached per-type delegate adapters. An integer bit mask records which of the four
 * properties with constructor defaults (negative, infoRowEnabled, links, showPaywall) were read.
 * When all four were read, the primary constructor is called directly; otherwise a reflectively
 * looked-up defaults constructor, cached in constructorRef, receives the mask so that absent
 * properties take their defaults. toJson writes every property in a fixed order through the same
 * delegates.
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
 * Moshi adapter for [TeaserModel].
 */
class TeaserModelJsonAdapter(moshi: Moshi) : JsonAdapter<TeaserModel>() {
    /**
     * Key positions are the indices that selectName returns and that the when branches in fromJson
     * match on, so inserting or reordering a key here shifts every branch after it; for example,
     * "negative" sits at index 14.
     */
    private val options = JsonReader.Options.of(
        "assetId",
        "displayDate",
        "mainHeader",
        "ingress",
        "ingressIFrame",
        "vignette",
        "liveArticle",
        "picture",
        "hasVideo",
        "editorName",
        "category",
        "theme",
        "sectionTheme",
        "storyLogo",
        "negative",
        "infoRowEnabled",
        "externalUrl",
        "links",
        "paidType",
        "showPaywall",
        "peAnalyticsMetadata",
        "additionalHeader",
    )
    /**
     * Delegates are resolved once per adapter instance and shared: stringAdapter serves both
     * mainHeader and theme, nullableStringAdapter serves every optional string, and booleanAdapter
     * serves hasVideo, negative and showPaywall.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "assetId")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "displayDate")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mainHeader")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ingress")
    private val nullableIFrameModelAdapter: JsonAdapter<IFrameModel?> =
        moshi.adapter(IFrameModel::class.java, emptySet(), "ingressIFrame")
    private val nullableVignetteModelAdapter: JsonAdapter<VignetteModel?> =
        moshi.adapter(VignetteModel::class.java, emptySet(), "vignette")
    private val nullableLiveArticleModelAdapter: JsonAdapter<LiveArticleModel?> =
        moshi.adapter(LiveArticleModel::class.java, emptySet(), "liveArticle")
    private val nullableBoaPictureModelAdapter: JsonAdapter<BoaPictureModel?> =
        moshi.adapter(BoaPictureModel::class.java, emptySet(), "picture")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasVideo")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "infoRowEnabled")
    /**
     * Nested teasers in links are parsed by whatever adapter moshi supplies for TeaserModel, so
     * the structure is recursive.
     */
    private val listOfTeaserModelAdapter = moshi.adapter<List<TeaserModel>>(
        Types.newParameterizedType(List::class.java, TeaserModel::class.java),
        emptySet(),
        "links",
    )
    private val nullablePeAnalyticsMetadataModelAdapter: JsonAdapter<PeAnalyticsMetadataModel?> =
        moshi.adapter(PeAnalyticsMetadataModel::class.java, emptySet(), "peAnalyticsMetadata")

    @Volatile
    private var constructorRef: Constructor<TeaserModel>? = null

    override fun fromJson(reader: JsonReader): TeaserModel {
        // Starts with every bit set, where bit i set means constructor parameter i should take its
        // default; only bits 14, 15, 17 and 19 (negative, infoRowEnabled, links, showPaywall) are
        // ever cleared, each one when its key is read.
        var mask = -1
        var assetId: Long? = null
        var displayDate: Long? = null
        var mainHeader: String? = null
        var ingress: String? = null
        var ingressIFrame: IFrameModel? = null
        var vignette: VignetteModel? = null
        var liveArticle: LiveArticleModel? = null
        var picture: BoaPictureModel? = null
        var hasVideo: Boolean? = null
        var editorName: String? = null
        var category: String? = null
        var theme: String? = null
        var sectionTheme: String? = null
        var storyLogo: String? = null
        // negative and showPaywall start as false rather than null so that a non-null value
        // reaches their primitive boolean slots in the defaults constructor; while their bit stays
        // set, that constructor ignores the value and uses the declared default.
        var negative: Boolean? = false
        var infoRowEnabled: Boolean? = null
        var externalUrl: String? = null
        var links: List<TeaserModel>? = null
        var paidType: String? = null
        var showPaywall: Boolean? = false
        var peAnalyticsMetadata: PeAnalyticsMetadataModel? = null
        var additionalHeader: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value, and a key repeated
            // in the input overwrites the earlier value. A JSON null for a required property such
            // as displayDate fails here with unexpectedNull, whereas an absent one fails only
            // after endObject with missingProperty.
            when (reader.selectName(options)) {
                0 -> assetId = nullableLongAdapter.fromJson(reader)
                1 -> displayDate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayDate", "displayDate", reader)

                2 -> mainHeader = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mainHeader", "mainHeader", reader)

                3 -> ingress = nullableStringAdapter.fromJson(reader)
                4 -> ingressIFrame = nullableIFrameModelAdapter.fromJson(reader)
                5 -> vignette = nullableVignetteModelAdapter.fromJson(reader)
                6 -> liveArticle = nullableLiveArticleModelAdapter.fromJson(reader)
                7 -> picture = nullableBoaPictureModelAdapter.fromJson(reader)
                8 -> hasVideo = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasVideo", "hasVideo", reader)

                9 -> editorName = nullableStringAdapter.fromJson(reader)
                10 -> category = nullableStringAdapter.fromJson(reader)
                11 -> theme = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("theme", "theme", reader)

                12 -> sectionTheme = nullableStringAdapter.fromJson(reader)
                13 -> storyLogo = nullableStringAdapter.fromJson(reader)
                14 -> {
                    negative = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("negative", "negative", reader)
                    // Clears bit 14 (0xffffbfff) to mark negative as supplied.
                    mask = mask and 0xffffbfff.toInt()
                }

                15 -> {
                    // An explicit JSON null still clears bit 15, so the model gets null instead of
                    // the infoRowEnabled default.
                    infoRowEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }

                16 -> externalUrl = nullableStringAdapter.fromJson(reader)
                17 -> {
                    links = listOfTeaserModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("links", "links", reader)
                    mask = mask and 0xfffdffff.toInt()
                }

                18 -> paidType = nullableStringAdapter.fromJson(reader)
                19 -> {
                    showPaywall = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showPaywall", "showPaywall", reader)
                    mask = mask and 0xfff7ffff.toInt()
                }

                20 -> peAnalyticsMetadata = nullablePeAnalyticsMetadataModelAdapter.fromJson(reader)
                21 -> additionalHeader = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property with a default value was present, so the primary constructor can be used.
        if (mask == 0xfff53fff.toInt()) {
            // Reaching here means the mask equals 0xfff53fff, so bits 14, 15, 17 and 19 were all
            // cleared: negative, links and showPaywall were read and null was already rejected for
            // each, which makes the !! and the cast succeed. Required properties still throw
            // missingProperty if their key never appeared.
            @Suppress("UNCHECKED_CAST")
            return TeaserModel(
                assetId = assetId,
                displayDate = displayDate ?: throw Util.missingProperty("displayDate", "displayDate", reader),
                mainHeader = mainHeader ?: throw Util.missingProperty("mainHeader", "mainHeader", reader),
                ingress = ingress,
                ingressIFrame = ingressIFrame,
                vignette = vignette,
                liveArticle = liveArticle,
                picture = picture,
                hasVideo = hasVideo ?: throw Util.missingProperty("hasVideo", "hasVideo", reader),
                editorName = editorName,
                category = category,
                theme = theme ?: throw Util.missingProperty("theme", "theme", reader),
                sectionTheme = sectionTheme,
                storyLogo = storyLogo,
                negative = negative!!,
                infoRowEnabled = infoRowEnabled,
                externalUrl = externalUrl,
                links = links as List<TeaserModel>,
                paidType = paidType,
                showPaywall = showPaywall!!,
                peAnalyticsMetadata = peAnalyticsMetadata,
                additionalHeader = additionalHeader,
            )
        }

        // Some defaults are missing; use the synthetic defaults constructor with the presence mask.
        val constructor = constructorRef ?: TeaserModel::class.java.getDeclaredConstructor(
            Long::class.javaObjectType,
            Long::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            IFrameModel::class.java,
            VignetteModel::class.java,
            LiveArticleModel::class.java,
            BoaPictureModel::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaObjectType,
            String::class.java,
            List::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            PeAnalyticsMetadataModel::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // The mask follows the 22 property values, and null fills the DefaultConstructorMarker
        // slot. Example: input without "links" and "negative" leaves bits 17 and 14 set, turning
        // 0xfff53fff into 0xfff77fff; the constructor then uses the declared defaults for links
        // and negative and ignores the passed null and false.
        return constructor.newInstance(
            assetId,
            displayDate ?: throw Util.missingProperty("displayDate", "displayDate", reader),
            mainHeader ?: throw Util.missingProperty("mainHeader", "mainHeader", reader),
            ingress,
            ingressIFrame,
            vignette,
            liveArticle,
            picture,
            hasVideo ?: throw Util.missingProperty("hasVideo", "hasVideo", reader),
            editorName,
            category,
            theme ?: throw Util.missingProperty("theme", "theme", reader),
            sectionTheme,
            storyLogo,
            negative,
            infoRowEnabled,
            externalUrl,
            links,
            paidType,
            showPaywall,
            peAnalyticsMetadata,
            additionalHeader,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TeaserModel?) {
        // A possibly null TeaserModel can be written only through nullSafe() on this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written in the order of the options table, through the same delegate
        // that reads it; null optional values are handed to the delegate, and whether they appear
        // depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("assetId")
        nullableLongAdapter.toJson(writer, value.assetId)
        writer.name("displayDate")
        longAdapter.toJson(writer, value.displayDate)
        writer.name("mainHeader")
        stringAdapter.toJson(writer, value.mainHeader)
        writer.name("ingress")
        nullableStringAdapter.toJson(writer, value.ingress)
        writer.name("ingressIFrame")
        nullableIFrameModelAdapter.toJson(writer, value.ingressIFrame)
        writer.name("vignette")
        nullableVignetteModelAdapter.toJson(writer, value.vignette)
        writer.name("liveArticle")
        nullableLiveArticleModelAdapter.toJson(writer, value.liveArticle)
        writer.name("picture")
        nullableBoaPictureModelAdapter.toJson(writer, value.picture)
        writer.name("hasVideo")
        booleanAdapter.toJson(writer, value.hasVideo)
        writer.name("editorName")
        nullableStringAdapter.toJson(writer, value.editorName)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("theme")
        stringAdapter.toJson(writer, value.theme)
        writer.name("sectionTheme")
        nullableStringAdapter.toJson(writer, value.sectionTheme)
        writer.name("storyLogo")
        nullableStringAdapter.toJson(writer, value.storyLogo)
        writer.name("negative")
        booleanAdapter.toJson(writer, value.negative)
        writer.name("infoRowEnabled")
        nullableBooleanAdapter.toJson(writer, value.infoRowEnabled)
        writer.name("externalUrl")
        nullableStringAdapter.toJson(writer, value.externalUrl)
        writer.name("links")
        listOfTeaserModelAdapter.toJson(writer, value.links)
        writer.name("paidType")
        nullableStringAdapter.toJson(writer, value.paidType)
        writer.name("showPaywall")
        booleanAdapter.toJson(writer, value.showPaywall)
        writer.name("peAnalyticsMetadata")
        nullablePeAnalyticsMetadataModelAdapter.toJson(writer, value.peAnalyticsMetadata)
        writer.name("additionalHeader")
        nullableStringAdapter.toJson(writer, value.additionalHeader)
        writer.endObject()
    }

    /**
     * The capacity 33 is the exact length of the result: 21 characters of prefix, 11 for the type
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("TeaserModel")
        append(')')
    }
}

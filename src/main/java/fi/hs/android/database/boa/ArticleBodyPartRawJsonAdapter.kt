/*
 * Converts between JSON objects and ArticleBodyPartRaw values using Moshi's streaming reader and
 * writer. The constructor gets one delegate adapter per distinct property type from the supplied
 * Moshi. fromJson and toJson then route each property through its matching delegate, and many
 * fields share the string and integer delegates. fromJson matches names against the options table
 * by position, so the table order and the when branches must stay in step. Only type is required,
 * and body and listContent hold further ArticleBodyPartRaw values, so the structure can nest to
 * any depth.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Takes the Moshi instance that resolves every delegate adapter. Each delegate is resolved once
 * here and reused for all later reads and writes.
 */
@Suppress("unused")
class ArticleBodyPartRawJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleBodyPartRaw>() {
    /**
     * selectName returns the index of a matched name in this list, so inserting or reordering
     * entries shifts every branch index in fromJson, and those branches must be updated to match.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
            "type",
            "content",
            "crumbs",
            "title",
            "body",
            "img",
            "video",
            "alignment",
            "src",
            "width",
            "height",
            "level",
            "quoteType",
            "listContent",
            "listType",
            "iframeUrlWithConsent",
            "iframeUrlWithoutConsent",
            "text",
            "label",
            "iframeTypeName",
            "requiresConsent"
    )

    /**
     * Used only for type. The third argument names the property in Moshi's error messages, and
     * fromJson turns a null result from this adapter into an error.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java,
            emptySet(), "type"
    )

    /**
     * One nullable string adapter serves content, title, alignment, src, quoteType, listType, both
     * iframe URLs, text, label and iframeTypeName. The content label only affects error messages.
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
            String::class.java,
            emptySet(), "content"
    )

    val nullableListOfCrumbModelAdapter: JsonAdapter<List<CrumbModel>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, CrumbModel::class.java),
            emptySet(),
            "crumbs"
    )

    /**
     * Shared by body and listContent. It is Moshi's adapter for lists of this same type, which is
     * how nested parts are decoded recursively.
     */
    val nullableListOfArticleBodyPartRawAdapter: JsonAdapter<List<ArticleBodyPartRaw>?> =
            moshi.adapter(
                    Types.newParameterizedType(
                            List::class.java, ArticleBodyPartRaw::class.java
                    ),
            emptySet(),
            "body"
    )

    val nullableBoaPictureModelAdapter: JsonAdapter<BoaPictureModel?> =
            moshi.adapter(
                    BoaPictureModel::class.java,
            emptySet(),
            "img"
    )

    val nullableVideoModelAdapter: JsonAdapter<VideoModel?> =
            moshi.adapter(
                    VideoModel::class.java,
            emptySet(),
            "video"
    )

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null yields null instead of
     * failing. Width, height and level all go through it.
     */
    val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(
                    Int::class.javaObjectType,
            emptySet(),
            "width"
    )

    val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(
                    Boolean::class.javaObjectType,
            emptySet(),
            "requiresConsent"
    )

    /**
     * The capacity 40 is exactly the length of the result: 21 characters for
     * GeneratedJsonAdapter(, 18 for ArticleBodyPartRaw and 1 for the closing parenthesis.
     */
    override fun toString(): String =
            buildString(40) {
                append("GeneratedJsonAdapter(")
        append("ArticleBodyPartRaw")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleBodyPartRaw {
        // Every property starts as null so that an absent key can be told apart from a supplied
        // one. type is nullable here even though the constructed value requires it.
        var type: String? = null
        var content: String? = null
        var crumbs: List<CrumbModel>? = null
        var title: String? = null
        var body: List<ArticleBodyPartRaw>? = null
        var img: BoaPictureModel? = null
        var video: VideoModel? = null
        var alignment: String? = null
        var src: String? = null
        var width: Int? = null
        var height: Int? = null
        var level: Int? = null
        var quoteType: String? = null
        var listContent: List<ArticleBodyPartRaw>? = null
        var listType: String? = null
        var iframeUrlWithConsent: String? = null
        var iframeUrlWithoutConsent: String? = null
        var text: String? = null
        var label: String? = null
        var iframeTypeName: String? = null
        var requiresConsent: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins, since each branch simply reassigns its
            // variable.
            when (reader.selectName(this.options)) {
                // An explicit JSON null for type fails at once with unexpectedNull. A type that is
                // missing altogether is only detected after the whole object has been read.
                0 -> type = this.stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(
                        "type", "type", reader
                )
                1 -> content = this.nullableStringAdapter.fromJson(reader)
                2 -> crumbs = this.nullableListOfCrumbModelAdapter.fromJson(reader)
                3 -> title = this.nullableStringAdapter.fromJson(reader)
                4 -> body = this.nullableListOfArticleBodyPartRawAdapter.fromJson(reader)
                5 -> img = this.nullableBoaPictureModelAdapter.fromJson(reader)
                6 -> video = this.nullableVideoModelAdapter.fromJson(reader)
                7 -> alignment = this.nullableStringAdapter.fromJson(reader)
                8 -> src = this.nullableStringAdapter.fromJson(reader)
                9 -> width = this.nullableIntAdapter.fromJson(reader)
                10 -> height = this.nullableIntAdapter.fromJson(reader)
                11 -> level = this.nullableIntAdapter.fromJson(reader)
                12 -> quoteType = this.nullableStringAdapter.fromJson(reader)
                13 -> listContent = this.nullableListOfArticleBodyPartRawAdapter.fromJson(reader)
                14 -> listType = this.nullableStringAdapter.fromJson(reader)
                15 -> iframeUrlWithConsent = this.nullableStringAdapter.fromJson(reader)
                16 -> iframeUrlWithoutConsent = this.nullableStringAdapter.fromJson(reader)
                17 -> text = this.nullableStringAdapter.fromJson(reader)
                18 -> label = this.nullableStringAdapter.fromJson(reader)
                19 -> iframeTypeName = this.nullableStringAdapter.fromJson(reader)
                20 -> requiresConsent = this.nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipName drops the unknown key and skipValue its
                    // entire value, including any nested object or array, so the next pass of the
                    // loop starts at a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // type is the only property checked here, and every other property stays null when absent.
        // For example, {"type":"p","foo":1} yields type p with all other fields null, and foo is
        // skipped.
        return ArticleBodyPartRaw(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                content = content,
                crumbs = crumbs,
                title = title,
                body = body,
                img = img,
                video = video,
                alignment = alignment,
                src = src,
                width = width,
                height = height,
                level = level,
                quoteType = quoteType,
                listContent = listContent,
                listType = listType,
                iframeUrlWithConsent = iframeUrlWithConsent,
                iframeUrlWithoutConsent = iframeUrlWithoutConsent,
                text = text,
                label = label,
                iframeTypeName = iframeTypeName,
                requiresConsent = requiresConsent
        )
    }

    /**
     * Writes all 21 properties in the same order as the options table and passes nulls on to the
     * delegates. Whether null properties appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ArticleBodyPartRaw?) {
        // A null top-level value is rejected rather than written as JSON null. Callers who need
        // null output wrap the adapter with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("content")
        this.nullableStringAdapter.toJson(writer, value.content)
        writer.name("crumbs")
        this.nullableListOfCrumbModelAdapter.toJson(writer, value.crumbs)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("body")
        this.nullableListOfArticleBodyPartRawAdapter.toJson(writer, value.body)
        writer.name("img")
        this.nullableBoaPictureModelAdapter.toJson(writer, value.img)
        writer.name("video")
        this.nullableVideoModelAdapter.toJson(writer, value.video)
        writer.name("alignment")
        this.nullableStringAdapter.toJson(writer, value.alignment)
        writer.name("src")
        this.nullableStringAdapter.toJson(writer, value.src)
        writer.name("width")
        this.nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        this.nullableIntAdapter.toJson(writer, value.height)
        writer.name("level")
        this.nullableIntAdapter.toJson(writer, value.level)
        writer.name("quoteType")
        this.nullableStringAdapter.toJson(writer, value.quoteType)
        writer.name("listContent")
        this.nullableListOfArticleBodyPartRawAdapter.toJson(writer, value.listContent)
        writer.name("listType")
        this.nullableStringAdapter.toJson(writer, value.listType)
        writer.name("iframeUrlWithConsent")
        this.nullableStringAdapter.toJson(writer, value.iframeUrlWithConsent)
        writer.name("iframeUrlWithoutConsent")
        this.nullableStringAdapter.toJson(writer, value.iframeUrlWithoutConsent)
        writer.name("text")
        this.nullableStringAdapter.toJson(writer, value.text)
        writer.name("label")
        this.nullableStringAdapter.toJson(writer, value.label)
        writer.name("iframeTypeName")
        this.nullableStringAdapter.toJson(writer, value.iframeTypeName)
        writer.name("requiresConsent")
        this.nullableBooleanAdapter.toJson(writer, value.requiresConsent)
        writer.endObject()
    }
}

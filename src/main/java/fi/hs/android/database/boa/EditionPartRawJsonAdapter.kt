/*
 * Reads and writes the JSON form of EditionPartRaw with Moshi, using field adapters fetched once
 * from the Moshi instance at construction. fromJson matches keys against options and collects
 * their values in locals. It builds the object only after endObject, so the order of keys in the
 * input does not matter. type is the only required field, and every other field may be null or
 * absent.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [EditionPartRaw]
 */
internal class EditionPartRawJsonAdapter(moshi: Moshi) : JsonAdapter<EditionPartRaw>() {
    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * 0 to 7 branches in fromJson. A name that is not listed gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "ad", "laneId", "title", "analyticsMetadata", "items", "color", "editorialBoardInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableEditionAdAdapter: JsonAdapter<EditionAd?> =
        moshi.adapter(EditionAd::class.java, emptySet(), "ad")

    /**
     * javaObjectType requests the boxed Long, so a JSON null reads as null instead of failing as a
     * primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "laneId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableAnalyticsMetadataModelAdapter: JsonAdapter<AnalyticsMetadataModel?> =
        moshi.adapter(AnalyticsMetadataModel::class.java, emptySet(), "analyticsMetadata")

    /**
     * The parameterized List<SectionItem> type lets Moshi decode each element with a SectionItem
     * adapter.
     */
    private val nullableListOfSectionItemAdapter: JsonAdapter<List<SectionItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SectionItem::class.java),
            emptySet(), "items"
        )

    private val nullableEditorialBoardInfoAdapter: JsonAdapter<EditorialBoardInfo?> =
        moshi.adapter(EditorialBoardInfo::class.java, emptySet(), "editorialBoardInfo")

    /**
     * Capacity 36 is the exact length: 21 characters for the prefix, 14 for EditionPartRaw and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("EditionPartRaw").append(')')
    }

    override fun fromJson(reader: JsonReader): EditionPartRaw {
        var type: String? = null
        var ad: EditionAd? = null
        var laneId: Long? = null
        var title: String? = null
        var analyticsMetadata: AnalyticsMetadataModel? = null
        var items: List<SectionItem>? = null
        var color: String? = null
        var editorialBoardInfo: EditorialBoardInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for type throws here, while a missing type is caught after
                // endObject. If a key repeats, the last value wins.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                1 -> ad = nullableEditionAdAdapter.fromJson(reader)
                2 -> laneId = nullableLongAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> analyticsMetadata = nullableAnalyticsMetadataModelAdapter.fromJson(reader)
                5 -> items = nullableListOfSectionItemAdapter.fromJson(reader)
                6 -> color = nullableStringAdapter.fromJson(reader)
                7 -> editorialBoardInfo =
                    nullableEditorialBoardInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the value that skipName leaves behind, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only type is checked for presence. A section that lacks its other fields still decodes
        // here and is rejected later by toEditionPart.
        return EditionPartRaw(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            ad = ad,
            laneId = laneId,
            title = title,
            analyticsMetadata = analyticsMetadata,
            items = items,
            color = color,
            editorialBoardInfo = editorialBoardInfo
        )
    }

    /**
     * A null value throws instead of writing JSON null, and the fields are then written in options
     * order.
     */
    override fun toJson(writer: JsonWriter, value_: EditionPartRaw?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("ad")
        nullableEditionAdAdapter.toJson(writer, value_.ad)
        writer.name("laneId")
        nullableLongAdapter.toJson(writer, value_.laneId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("analyticsMetadata")
        nullableAnalyticsMetadataModelAdapter.toJson(writer, value_.analyticsMetadata)
        writer.name("items")
        nullableListOfSectionItemAdapter.toJson(writer, value_.items)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("editorialBoardInfo")
        nullableEditorialBoardInfoAdapter.toJson(writer, value_.editorialBoardInfo)
        writer.endObject()
    }
}

/*
 * Converts TagLane to and from a JSON object with six fields. Each field name is matched by its
 * position in an options table, and each position hands the value to its own type adapter, which
 * Moshi supplies at construction. Unknown names are skipped. tag and laneItems are required and
 * must not be null; the other four may be absent or null. toJson always writes all six names in a
 * fixed order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class TagLaneJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TagLane>() {
    /**
     * Order matters here. selectName returns the position in this list, so the branches 0 to 5 in
     * fromJson must stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "analyticsMetadata",
        "adMetadata",
        "laneItems",
        "sectionTheme",
        "next",
    )

    private val tagModelAdapter: JsonAdapter<TagModel> = moshi.adapter<TagModel>(
        TagModel::class.java,
        emptySet(),
        "tag",
    )

    /**
     * Results from the nullable adapters are stored without a null check, so a JSON null leaves
     * that field null.
     */
    private val nullableAnalyticsMetadataModelAdapter: JsonAdapter<AnalyticsMetadataModel?> =
        moshi.adapter(AnalyticsMetadataModel::class.java, emptySet(), "analyticsMetadata")

    private val nullableAdMetadataModelAdapter: JsonAdapter<AdMetadataModel?> =
        moshi.adapter(AdMetadataModel::class.java, emptySet(), "adMetadata")

    private val listOfLaneItemWrapperAdapter: JsonAdapter<List<LaneItemWrapper>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LaneItemWrapper::class.java), emptySet(), "laneItems")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sectionTheme")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, which accepts null, instead of the
     * primitive int adapter, which does not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "next")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("TagLane").append(')')
    }

    override fun fromJson(reader: JsonReader): TagLane {
        // Every field starts as null. A field still null after the loop means its key never
        // appeared, and for tag and laneItems that raises missingProperty.
        var tag: TagModel? = null
        var analyticsMetadata: AnalyticsMetadataModel? = null
        var adMetadata: AdMetadataModel? = null
        var laneItems: List<LaneItemWrapper>? = null
        var sectionTheme: String? = null
        var next: Int? = null

        reader.beginObject()

        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for tag fails at once with unexpectedNull, which is a
                // different error from the missing-key error raised later.
                0 ->
                    tag = tagModelAdapter.fromJson(
                        reader,
                    ) ?: throw Util.unexpectedNull("tag", "tag", reader)
                1 ->
                    analyticsMetadata = nullableAnalyticsMetadataModelAdapter.fromJson(reader)
                2 ->
                    adMetadata = nullableAdMetadataModelAdapter.fromJson(reader)
                3 ->
                    laneItems = listOfLaneItemWrapperAdapter.fromJson(reader) ?: throw Util.unexpectedNull("laneItems", "laneItems", reader)
                4 ->
                    sectionTheme = nullableStringAdapter.fromJson(reader)
                5 ->
                    next = nullableIntAdapter.fromJson(reader)

                -1 -> {
                    // -1 means the name is not in options. Both the name and its value must be
                    // consumed so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Example: {"tag":{…},"laneItems":[]} yields a TagLane whose four optional fields are
        // null, while omitting laneItems throws missingProperty.
        return TagLane(
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            analyticsMetadata = analyticsMetadata,
            adMetadata = adMetadata,
            laneItems = laneItems ?: throw Util.missingProperty("laneItems", "laneItems", reader),
            sectionTheme = sectionTheme,
            next = next,
        )
    }

    override fun toJson(writer: JsonWriter, value: TagLane?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null optional fields are still written as explicit nulls. Whether they appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("tag")
        tagModelAdapter.toJson(writer, value.tag)
        writer.name("analyticsMetadata")
        nullableAnalyticsMetadataModelAdapter.toJson(writer, value.analyticsMetadata)
        writer.name("adMetadata")
        nullableAdMetadataModelAdapter.toJson(writer, value.adMetadata)
        writer.name("laneItems")
        listOfLaneItemWrapperAdapter.toJson(writer, value.laneItems)
        writer.name("sectionTheme")
        nullableStringAdapter.toJson(writer, value.sectionTheme)
        writer.name("next")
        nullableIntAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}

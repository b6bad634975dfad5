/*
 * Reads and writes PapersRaw as a JSON object with edition, papers and analyticsMetadata keys. It
 * passes each value to an adapter taken from the Moshi instance at construction. Parsing walks the
 * object once, matches names by their index in options, and builds the result only after the
 * closing brace. Writing emits the three keys in a fixed order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PapersRawJsonAdapter(moshi: Moshi) : JsonAdapter<PapersRaw>() {
    /**
     * The order here fixes the indexes 0, 1 and 2 that fromJson switches on, so reordering these
     * names alone would send values to the wrong adapter.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("edition", "papers", "analyticsMetadata")

    private val nullableEditionCoverModelWrapperAdapter:
            JsonAdapter<EditionCoverModelWrapper?> =
        moshi.adapter(EditionCoverModelWrapper::class.java, emptySet(), "edition")

    private val listOfPaperModelAdapter: JsonAdapter<List<PaperModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PaperModel::class.java),
            emptySet(), "papers")

    private val analyticsMetadataModelAdapter: JsonAdapter<AnalyticsMetadataModel> =
        moshi.adapter(AnalyticsMetadataModel::class.java, emptySet(), "analyticsMetadata")

    /**
     * Capacity 31 is the exact length: 21 characters of prefix, 9 of PapersRaw and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PapersRaw").append(')')
    }

    /**
     * A repeated key overwrites the earlier value. papers and analyticsMetadata fail on an
     * explicit JSON null as well as when absent, while edition may be null or missing and then
     * stays null.
     */
    override fun fromJson(reader: JsonReader): PapersRaw {
        var edition: EditionCoverModelWrapper? = null
        var papers: List<PaperModel>? = null
        var analyticsMetadata: AnalyticsMetadataModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> edition = nullableEditionCoverModelWrapperAdapter.fromJson(reader)
                1 -> papers = listOfPaperModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("papers", "papers", reader)
                2 -> analyticsMetadata = analyticsMetadataModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analyticsMetadata", "analyticsMetadata", reader)
                -1 -> {
                    // An unknown key is skipped name first, then value, so the reader lands on the
                    // next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PapersRaw(
            edition = edition,
            papers = papers ?: throw Util.missingProperty("papers", "papers", reader),
            analyticsMetadata = analyticsMetadata ?: throw Util.missingProperty("analyticsMetadata", "analyticsMetadata", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PapersRaw?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("edition")
        nullableEditionCoverModelWrapperAdapter.toJson(writer, value_.edition)
        writer.name("papers")
        listOfPaperModelAdapter.toJson(writer, value_.papers)
        writer.name("analyticsMetadata")
        analyticsMetadataModelAdapter.toJson(writer, value_.analyticsMetadata)
        writer.endObject()
    }
}

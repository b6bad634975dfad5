/*
 * Reads and writes PagedLaneContentRaw as a JSON object with the keys title, next, issues and
 * analyticsMetadata. The adapter for each field type is fetched from Moshi once, at construction,
 * and reused. fromJson fills local variables in whatever key order the input uses and builds the
 * object only after the closing brace. toJson writes all four keys in a fixed order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fi.hs.android.common.api.model.RawIssue

internal class PagedLaneContentRawJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PagedLaneContentRaw>() {
    /**
     * The index order must match the when branches in fromJson: selectName returns 0 for title
     * through 3 for analyticsMetadata, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "next", "issues", "analyticsMetadata")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * Uses the boxed Int type, so a JSON null for next decodes to null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "next")

    /**
     * RawIssue elements decode through whatever adapter this Moshi instance provides for that
     * type.
     */
    private val listOfRawIssueAdapter: JsonAdapter<List<RawIssue>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RawIssue::class.java),
            emptySet(), "issues")

    private val nullableAnalyticsMetadataModelAdapter: JsonAdapter<AnalyticsMetadataModel?> =
            moshi.adapter(AnalyticsMetadataModel::class.java, emptySet(), "analyticsMetadata")

    /**
     * The capacity of 41 is the exact result length: a 21-character prefix, the 19-character class
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("PagedLaneContentRaw").append(')') }

    override fun fromJson(reader: JsonReader): PagedLaneContentRaw {
        var title: String? = null
        var next: Int? = null
        var issues: List<RawIssue>? = null
        var analyticsMetadata: AnalyticsMetadataModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A title that is present must not be null. An explicit JSON null throws
                // unexpectedNull here, while an absent key is caught later as missing.
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                // next and analyticsMetadata accept JSON null and stay null when their key is
                // absent.
                1 -> next = nullableIntAdapter.fromJson(reader)
                2 -> {
                    issues = listOfRawIssueAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("issues", "issues", reader)
                }
                3 -> analyticsMetadata = nullableAnalyticsMetadataModelAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required keys are checked only after the whole object is consumed, so a missing title is
        // reported before a missing issues.
        reader.endObject()
        return PagedLaneContentRaw(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            next = next,
            issues = issues ?: throw Util.missingProperty("issues", "issues", reader),
            analyticsMetadata = analyticsMetadata
        )
    }

    override fun toJson(writer: JsonWriter, value_: PagedLaneContentRaw?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. Whether null values appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("next")
        nullableIntAdapter.toJson(writer, value_.next)
        writer.name("issues")
        listOfRawIssueAdapter.toJson(writer, value_.issues)
        writer.name("analyticsMetadata")
        nullableAnalyticsMetadataModelAdapter.toJson(writer,
                value_.analyticsMetadata)
        writer.endObject()
    }
}

/*
 * Reads and writes ArticleIdsWrapper as a JSON object with a single required articleIds array of
 * strings. Moshi finds this class by name for the @JsonClass-annotated wrapper and passes its own
 * instance to the constructor, which resolves the list adapter once. fromJson then dispatches on
 * the options index, and toJson writes the one property back.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ArticleIdsWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleIdsWrapper>() {
    val options: JsonReader.Options = JsonReader.Options.of("articleIds")

    val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(
                    List::class.java,
                    String::class.java
            ),
            emptySet(),
            "articleIds"
    )

    /**
     * Capacity 39 matches the result length: 21 for GeneratedJsonAdapter(, 17 for
     * ArticleIdsWrapper and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ArticleIdsWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleIdsWrapper {
        var articleIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Both an explicit null here and, after the loop, an absent key raise errors, so a
                // wrapper built by this method never holds a null list.
                0 -> articleIds = this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articleIds", "articleIds", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticleIdsWrapper(
                articleIds = articleIds ?: throw Util.missingProperty("articleIds", "articleIds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ArticleIdsWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleIds")
        this.listOfStringAdapter.toJson(writer, value.articleIds)
        writer.endObject()
    }
}

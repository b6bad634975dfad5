/*
 * Converts SectionItem to and from a JSON object with laneItem and article fields. Each value goes
 * to the Moshi adapter for its type, obtained once when this adapter is built. fromJson collects
 * both values in any order and skips unknown names, then constructs the item. toJson writes
 * laneItem, then article. The derived teaser is never written, because construction rebuilds it
 * from laneItem.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SectionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SectionItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("laneItem", "article")

    private val laneItemWrapperAdapter: JsonAdapter<LaneItemWrapper> =
            moshi.adapter(LaneItemWrapper::class.java, emptySet(), "laneItem")

    private val articleModelAdapter: JsonAdapter<ArticleModel> =
            moshi.adapter(ArticleModel::class.java, emptySet(), "article")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SectionItem").append(')')
    }

    override fun fromJson(reader: JsonReader): SectionItem? {
        reader.beginObject()
        var laneItem: LaneItemWrapper? = null
        var article: ArticleModel? = null
        // A repeated name overwrites the earlier value, and an explicit null throws at once rather
        // than after the object closes.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    laneItem = this.laneItemWrapperAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("laneItem", "laneItem", reader)
                }
                1 -> {
                    article = this.articleModelAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("article", "article", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either field is absent, missingProperty throws. A laneItem that is not a
        // TeaserModelWrapper gets past this point, but it makes the SectionItem constructor throw
        // IllegalStateException.
        return SectionItem(
                laneItem = laneItem ?: throw Util.missingProperty("laneItem", "laneItem", reader),
                article = article ?: throw Util.missingProperty("article", "article", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SectionItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("laneItem")
        this.laneItemWrapperAdapter.toJson(writer, value_.laneItem)
        writer.name("article")
        this.articleModelAdapter.toJson(writer, value_.article)
        writer.endObject()
    }
}

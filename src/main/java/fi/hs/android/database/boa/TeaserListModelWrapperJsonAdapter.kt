/*
 * Converts TeaserListModelWrapper to and from a JSON object with the single key teaserList, whose
 * value goes through the TeaserListModel adapter that Moshi supplies. fromJson skips any other key
 * and fails if teaserList is missing or null.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeaserListModelWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<TeaserListModelWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("teaserList")

  private val teaserListModelAdapter: JsonAdapter<TeaserListModel> =
      moshi.adapter(TeaserListModel::class.java, emptySet(), "laneItem")

  /**
   * The capacity 44 equals the 21 + 22 + 1 characters of the built text.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TeaserListModelWrapper").append(')') }

  override fun fromJson(reader: JsonReader): TeaserListModelWrapper {
    reader.beginObject()
    var laneItem: TeaserListModel? = null
    // A repeated teaserList key keeps only the last parsed value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> laneItem = teaserListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "laneItem", "teaserList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The error names both the property laneItem and the JSON key teaserList.
    return TeaserListModelWrapper(
        laneItem = laneItem ?: throw Util.missingProperty("laneItem", "teaserList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TeaserListModelWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("teaserList")
    teaserListModelAdapter.toJson(writer, value_.laneItem)
    writer.endObject()
  }
}

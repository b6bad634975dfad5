/*
 * Reads and writes SuggestedTagsModelWrapper as a JSON object with one key, suggestedTags, that
 * holds the nested model. Parsing and writing of the inner object go to the SuggestedTagsModel
 * adapter that Moshi supplies at construction. Unknown keys are skipped. The wrapper exists only
 * once the object has closed with a non-null suggestedTags value, and otherwise a Moshi data error
 * is thrown.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestedTagsModelWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SuggestedTagsModelWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestedTags")

  private val suggestedTagsModelAdapter: JsonAdapter<SuggestedTagsModel> =
      moshi.adapter(SuggestedTagsModel::class.java, emptySet(), "laneItem")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SuggestedTagsModelWrapper").append(')') }

  override fun fromJson(reader: JsonReader): SuggestedTagsModelWrapper {
    var laneItem: SuggestedTagsModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error messages report the property laneItem together with its JSON key suggestedTags. A
        // repeated key keeps only its last value.
        0 -> laneItem = suggestedTagsModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("laneItem",
            "suggestedTags", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SuggestedTagsModelWrapper(
        laneItem = laneItem ?: throw Util.missingProperty("laneItem", "suggestedTags", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SuggestedTagsModelWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestedTags")
    suggestedTagsModelAdapter.toJson(writer, value_.laneItem)
    writer.endObject()
  }
}

/*
 * Converts EditionCoverModelWrapper to and from a JSON object that holds a single editionCover
 * key, handing the nested object to the adapter Moshi supplies for EditionCoverModel. fromJson
 * skips any other key and fails if editionCover is null or absent. toJson always writes exactly
 * that one key.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EditionCoverModelWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditionCoverModelWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("editionCover")

  private val editionCoverModelAdapter: JsonAdapter<EditionCoverModel> =
      moshi.adapter<EditionCoverModel>(EditionCoverModel::class.java, emptySet(), "laneItem")

  /**
   * 46 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 24 for the
   * class name and one closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("EditionCoverModelWrapper").append(')') }

  override fun fromJson(reader: JsonReader): EditionCoverModelWrapper {
    reader.beginObject()
    var laneItem: EditionCoverModel? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          laneItem = editionCoverModelAdapter.fromJson(reader) ?: throw
              // Errors name both the Kotlin property laneItem and the JSON key editionCover, since
              // the two differ.
              Util.unexpectedNull("laneItem", "editionCover", reader)
          
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EditionCoverModelWrapper(
        laneItem = laneItem ?: throw Util.missingProperty("laneItem", "editionCover", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditionCoverModelWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("editionCover")
    editionCoverModelAdapter.toJson(writer, value_.laneItem)
    writer.endObject()
  }
}

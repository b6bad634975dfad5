/*
 * Converts SuggestedTagsModel to and from a JSON object with the required string keys title and
 * url. One Moshi string adapter, obtained in the constructor, serves both fields when reading and
 * writing. fromJson collects values in any order and skips unknown keys. The model is created only
 * after the object closes, so an absent or null key throws instead of producing a partial model.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestedTagsModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SuggestedTagsModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url")

  /**
   * A single adapter serves both title and url, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * 40 is the length of "GeneratedJsonAdapter(SuggestedTagsModel)", that is 21 + 18 + 1
   * characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SuggestedTagsModel").append(')') }

  override fun fromJson(reader: JsonReader): SuggestedTagsModel {
    var title: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SuggestedTagsModel(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SuggestedTagsModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}

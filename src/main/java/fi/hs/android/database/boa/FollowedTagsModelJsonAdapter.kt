/*
 * Reads and writes FollowedTagsModel as a JSON object with two required string keys, title and
 * url, sharing one String adapter between them. Unknown keys are skipped. A null value fails
 * inside the loop, and a missing key fails once the object is closed.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FollowedTagsModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FollowedTagsModel>() {
  /**
   * Branch 0 is title and branch 1 is url; reordering these names would swap which field each
   * value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FollowedTagsModel").append(')') }

  override fun fromJson(reader: JsonReader): FollowedTagsModel {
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
    // Example: {"title":"a"} reaches this point with url still null, so missingProperty throws and
    // names url.
    return FollowedTagsModel(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
    )
  }

  /**
   * Both properties are non-null, so the output always carries both keys.
   */
  override fun toJson(writer: JsonWriter, value_: FollowedTagsModel?) {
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

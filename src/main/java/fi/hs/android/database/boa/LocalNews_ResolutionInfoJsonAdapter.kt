/*
 * Reads and writes LocalNews.ResolutionInfo as a JSON object with two required string fields,
 * method and id, both handled by one string adapter. Unknown keys are skipped, and a field that is
 * null or absent ends parsing with an exception.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalNews_ResolutionInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocalNews.ResolutionInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("method", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "method")

  /**
   * Capacity 46 matches GeneratedJsonAdapter(LocalNews.ResolutionInfo): 21 + 24 + 1 characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LocalNews.ResolutionInfo").append(')') }

  override fun fromJson(reader: JsonReader): LocalNews.ResolutionInfo {
    var method: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // unexpectedNull handles a key that is present with a JSON null; missingProperty below
        // handles a key that never appeared.
        0 -> method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method",
            "method", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
      }
    }
    reader.endObject()
    return LocalNews.ResolutionInfo(
        method = method ?: throw Util.missingProperty("method", "method", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  /**
   * Null input throws, so callers that need null support must wrap the adapter as the message
   * says.
   */
  override fun toJson(writer: JsonWriter, value: LocalNews.ResolutionInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("method")
    stringAdapter.toJson(writer, value.method)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}

/*
 * Converts a SavedArticles to and from a JSON object whose single field, id, is a required
 * non-null string. Unknown keys are skipped while reading, and writing always emits the id.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SavedArticlesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedArticles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SavedArticles").append(')')
  }

  override fun fromJson(reader: JsonReader): SavedArticles {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails immediately with unexpectedNull rather than leaving id unset.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no id key appeared, reading fails with missingProperty; for example, {"other":1} throws
    // here.
    return SavedArticles(id = id ?: throw Util.missingProperty("id", "id", reader),
        )
  }

  override fun toJson(writer: JsonWriter, value_: SavedArticles?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}

/*
 * Moshi adapter for EditionLink, whose JSON form is an object with one required "name" string.
 * fromJson skips unknown keys. An explicit null throws unexpectedNull, and a missing "name" throws
 * missingProperty. A repeated "name" keeps its last value. toJson rejects a null value and writes
 * only the "name" field.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class EditionLinkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditionLink>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The capacity 33 equals the length of "GeneratedJsonAdapter(EditionLink)", which is 21 + 11 +
   * 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("EditionLink").append(')')
  }

  override fun fromJson(reader: JsonReader): EditionLink {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "name", the only entry in options.
        0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached after endObject, so the whole object has been consumed before a missing name throws.
    return EditionLink(
        name = name ?: throw missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditionLink?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}

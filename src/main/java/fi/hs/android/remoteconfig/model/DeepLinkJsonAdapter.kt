/*
 * Converts DeepLink to and from a JSON object with exactly two required string properties, name
 * and url. Because neither has a default, there is no mask or reflective constructor: fromJson
 * reads names in any order, skips unknown ones and calls the constructor directly.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeepLinkJsonAdapter(moshi: Moshi) : JsonAdapter<DeepLink>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

  /**
   * One String adapter serves both properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * 30 is the length of "GeneratedJsonAdapter(DeepLink)".
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("DeepLink").append(')') }

  override fun fromJson(reader: JsonReader): DeepLink {
    var name: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null fails immediately, while an absent name fails after the loop in
          // missingProperty; a repeated name keeps the last value.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both are missing, argument evaluation throws for name before url is checked.
    return DeepLink(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeepLink?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}

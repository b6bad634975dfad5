/*
 * Moshi adapter that converts between a JSON object and DeeplinkMapping. Both fields go through
 * one shared String adapter. fromJson reads keys in any order and ignores unknown keys. If a key
 * repeats, its last value wins. It rejects explicit nulls and missing keys, so a returned mapping
 * always has both strings set.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class DeeplinkMappingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeeplinkMapping>() {
  /**
   * Index order matters: selectName returns 0 for "url" and 1 for "deeplink", and the when
   * branches below depend on that.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "deeplink")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * The capacity 37 is the exact length of "GeneratedJsonAdapter(DeeplinkMapping)", which is 21 +
   * 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DeeplinkMapping").append(')')
  }

  override fun fromJson(reader: JsonReader): DeeplinkMapping {
    var url: String? = null
    var deeplink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        1 -> deeplink = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deeplink",
            "deeplink", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local variable null, and missingProperty then
    // throws.
    return DeeplinkMapping(
        url = url ?: throw missingProperty("url", "url", reader),
        deeplink = deeplink ?: throw missingProperty("deeplink", "deeplink", reader)
    )
  }

  /**
   * Writes "url" and then "deeplink". A null value throws unless the adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DeeplinkMapping?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("deeplink")
    stringAdapter.toJson(writer, value_.deeplink)
    writer.endObject()
  }
}

/*
 * Reads and writes a segment and code pair as a JSON object with Moshi. Reading fills two nullable
 * locals, skips unknown names and checks afterwards that both fields were present. Writing always
 * emits both fields in the order segment, code.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class CdpSegmentWithCodeJsonAdapter(moshi: Moshi) : JsonAdapter<CdpSegmentWithCode>() {
  /**
   * The order of these names sets the indices 0 and 1 that the when branches below rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("segment", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "segment")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CdpSegmentWithCode").append(')') }

  override fun fromJson(reader: JsonReader): CdpSegmentWithCode {
    var segment: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name not in options gives -1. A repeated name overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> segment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segment",
            "segment", reader)
        // An explicit JSON null fails at once. A missing key is caught only after the object is
        // closed.
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // After endObject, a field that was never seen throws a missing-property error.
    return CdpSegmentWithCode(
        segment = segment ?: throw Util.missingProperty("segment", "segment", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  /**
   * A null value throws, so callers that need null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CdpSegmentWithCode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("segment")
    stringAdapter.toJson(writer, value_.segment)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}

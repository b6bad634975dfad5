/*
 * Converts VariantRaw to and from a JSON object with a string name and an integer share. Each
 * field type has its own adapter taken from Moshi.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VariantRawJsonAdapter(moshi: Moshi) : JsonAdapter<VariantRaw>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "share")

  @Suppress("RemoveModifier")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "name"
  )

  @Suppress("RemoveModifier")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.java,
    emptySet(),
    "share"
  )

  @Suppress("RemoveExplicitTypeArguments")
  override fun fromJson(reader: JsonReader): VariantRaw {
    var name: String? = null
    var share: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for name, 1 for share and -1 for any other field, which is skipped
      // together with its value. A repeated field keeps its last value.
      when (reader.selectName(options)) {
        0 -> name =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> share =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("share", "share", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required: an explicit null throws while reading, and an absent field throws
    // here, after endObject.
    return VariantRaw(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        share = share ?: throw Util.missingProperty("share", "share", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VariantRaw?) {
    // A null value cannot be written directly, so callers that need null output must wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("share")
    intAdapter.toJson(writer, value.share)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(VariantRaw)"
}

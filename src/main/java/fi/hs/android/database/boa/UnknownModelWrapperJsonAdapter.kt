/*
 * Accepts any JSON object by skipping every key and returns an empty UnknownModelWrapper. It
 * writes that wrapper back as an empty object.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class UnknownModelWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UnknownModelWrapper>() {
  /**
   * No names are listed, so selectName always yields -1 and every key goes to the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UnknownModelWrapper").append(')') }

  override fun fromJson(reader: JsonReader): UnknownModelWrapper {

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // laneItem takes its default value of null.
    return UnknownModelWrapper()
  }

  override fun toJson(writer: JsonWriter, value_: UnknownModelWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.endObject()
  }
}

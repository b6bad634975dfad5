/*
 * Reads and writes VignetteModel as a JSON object with keys type and title, one shared String
 * adapter handling both. fromJson requires both keys with non-null values and skips unknown keys,
 * and toJson writes back the raw _type string rather than the mapped type.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VignetteModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VignetteModel>() {
  val options: JsonReader.Options = JsonReader.Options.of("type", "title")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "_type")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("VignetteModel").append(')') }

  override fun fromJson(reader: JsonReader): VignetteModel {
    var _type: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null throws unexpectedNull at once, while an absent key is only detected after
        // the loop as missingProperty.
        0 -> _type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_type", "type",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
      }
    }
    reader.endObject()
    // Building the model here runs its type lookup, so an unrecognised type string yields UNKNOWN
    // rather than an error.
    return VignetteModel(
        _type = _type ?: throw Util.missingProperty("_type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VignetteModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_._type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}

/*
 * Converts a ReleaseCard to and from a JSON object with four optional string fields: text, title,
 * buttonText and buttonUrl. When reading, each key is matched against a fixed options table and
 * its value is passed to one shared nullable string adapter. When writing, all four names are
 * emitted, with null values included.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReleaseCardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReleaseCard>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is text, 1 is title, 2 is
   * buttonText and 3 is buttonUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "title",
      "buttonText", "buttonUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ReleaseCard").append(')')
  }

  override fun fromJson(reader: JsonReader): ReleaseCard {
    var text: String? = null
    var title: String? = null
    var buttonText: String? = null
    var buttonUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any other key, and that key's name and value are skipped. A
      // repeated key overwrites the earlier value, and a missing key leaves its field null.
      when (reader.selectName(options)) {
        0 -> text = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> buttonText = nullableStringAdapter.fromJson(reader)
        3 -> buttonUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReleaseCard(
        text = text,
        title = title,
        buttonText = buttonText,
        buttonUrl = buttonUrl,
    )
  }

  /**
   * A null card is rejected here, so nullable values must be written through a nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: ReleaseCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("buttonText")
    nullableStringAdapter.toJson(writer, value_.buttonText)
    writer.name("buttonUrl")
    nullableStringAdapter.toJson(writer, value_.buttonUrl)
    writer.endObject()
  }
}

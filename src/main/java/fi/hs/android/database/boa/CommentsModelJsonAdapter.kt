/*
 * Moshi adapter that converts CommentsModel to and from JSON. fromJson reads the four known keys
 * in any order into nullable locals and skips unknown keys. It builds the model only after the
 * object closes, so any absent key fails there. toJson writes all four fields in a fixed order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommentsModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommentsModel>() {
  /**
   * The position of each name here is the index matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isVisible", "hasEnded",
      "totalComments", "widgetUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isVisible")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalComments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "widgetUrl")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CommentsModel").append(')')
  }

  override fun fromJson(reader: JsonReader): CommentsModel {
    // These locals stay null until their key is read, which is how an absent key is detected after
    // the loop.
    var isVisible: Boolean? = null
    var hasEnded: Boolean? = null
    var totalComments: Int? = null
    var widgetUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A key that is present with a JSON null value fails here with unexpectedNull, not later
        // with missingProperty.
        0 -> isVisible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVisible",
            "isVisible", reader)
        1 -> hasEnded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasEnded",
            "hasEnded", reader)
        2 -> totalComments = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalComments",
            "totalComments", reader)
        3 -> widgetUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetUrl",
            "widgetUrl", reader)
      }
    }
    reader.endObject()
    // Every field lacks a default, so all four keys must appear. For example, JSON without
    // "widgetUrl" throws missingProperty for widgetUrl.
    return CommentsModel(
        isVisible = isVisible ?: throw Util.missingProperty("isVisible", "isVisible", reader),
        hasEnded = hasEnded ?: throw Util.missingProperty("hasEnded", "hasEnded", reader),
        totalComments = totalComments ?: throw Util.missingProperty("totalComments",
            "totalComments", reader),
        widgetUrl = widgetUrl ?: throw Util.missingProperty("widgetUrl", "widgetUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommentsModel?) {
    // Only non-null values are accepted; the message points callers to nullSafe for nullable
    // input.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isVisible")
    booleanAdapter.toJson(writer, value_.isVisible)
    writer.name("hasEnded")
    booleanAdapter.toJson(writer, value_.hasEnded)
    writer.name("totalComments")
    intAdapter.toJson(writer, value_.totalComments)
    writer.name("widgetUrl")
    stringAdapter.toJson(writer, value_.widgetUrl)
    writer.endObject()
  }
}

/*
 * Converts TeaserListModel to and from a JSON object, using Moshi adapters for strings and ints.
 * fromJson reads the object once, keeps each known key in a local variable and skips unknown keys.
 * It builds the model only after the object is closed, so the checks for required fields run after
 * all keys are read. toJson writes the same five keys in a fixed order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeaserListModelJsonAdapter(moshi: Moshi) : JsonAdapter<TeaserListModel>() {
  /**
   * Each name's position here is the index that selectName returns, so the when branches in
   * fromJson depend on this order; for example, listTemplate is index 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "count",
      "sectionTheme", "listTemplate")

  /**
   * Shared by title, url and listTemplate, whose callers turn a JSON null into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  /**
   * Only sectionTheme uses this adapter, so it is the one field that accepts an explicit JSON
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sectionTheme")

  /**
   * The capacity 37 is the exact length of the built text: 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TeaserListModel").append(')') }

  override fun fromJson(reader: JsonReader): TeaserListModel {
    reader.beginObject()
    var title: String? = null
    var url: String? = null
    var count: Int? = null
    var sectionTheme: String? = null
    var _listTemplate: String? = null
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        2 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)

        3 -> sectionTheme = nullableStringAdapter.fromJson(reader)
        4 -> _listTemplate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "_listTemplate", "listTemplate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field missing from the JSON fails here, and the error names both the Kotlin
    // property and the JSON key; a missing sectionTheme simply stays null.
    return TeaserListModel(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader),
        sectionTheme = sectionTheme,
        _listTemplate = _listTemplate ?: throw Util.missingProperty("_listTemplate",
            "listTemplate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TeaserListModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("sectionTheme")
    nullableStringAdapter.toJson(writer, value_.sectionTheme)
    writer.name("listTemplate")
    stringAdapter.toJson(writer, value_._listTemplate)
    writer.endObject()
  }
}

/*
 * Reads and writes TickerModel as a flat JSON object with five string fields. fromJson can meet
 * the names in any order. It stores each field in a local variable and builds the model only after
 * the object closes, so if a name repeats, its last value wins. toJson always writes all five
 * names, writing null for the optional ones when they are unset.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TickerModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TickerModel>() {
  /**
   * selectName returns the position of a name in this list, so this order must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articleId", "url", "mainHeader",
      "storyLogo", "theme")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "articleId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mainHeader")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TickerModel").append(')') }

  override fun fromJson(reader: JsonReader): TickerModel {
    var articleId: String? = null
    var url: String? = null
    var mainHeader: String? = null
    var storyLogo: String? = null
    var theme: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> articleId = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        // A required field given as explicit null fails at once, while a required field that is
        // absent fails only after the object ends.
        2 -> mainHeader = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("mainHeader", "mainHeader", reader)
        3 -> storyLogo = nullableStringAdapter.fromJson(reader)
        4 -> theme = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("theme", "theme", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Other keys are skipped together with their values rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If articleId, url or storyLogo are missing, they stay null, and TickerModel derives its
    // target from the first two during construction.
    return TickerModel(
        articleId = articleId,
        url = url,
        mainHeader = mainHeader ?: throw Util.missingProperty("mainHeader", "mainHeader",
            reader),
        storyLogo = storyLogo,
        theme = theme ?: throw Util.missingProperty("theme", "theme", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TickerModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("articleId")
    nullableStringAdapter.toJson(writer, value_.articleId)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("mainHeader")
    stringAdapter.toJson(writer, value_.mainHeader)
    writer.name("storyLogo")
    nullableStringAdapter.toJson(writer, value_.storyLogo)
    writer.name("theme")
    stringAdapter.toJson(writer, value_.theme)
    writer.endObject()
  }
}

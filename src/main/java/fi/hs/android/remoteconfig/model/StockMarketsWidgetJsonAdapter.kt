/*
 * Converts StockMarketsWidget to and from a JSON object holding one pageId string. Both reading
 * and writing go through a string adapter taken from the given Moshi instance.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StockMarketsWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<StockMarketsWidget>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pageId")

  @Suppress("RemoveModifier")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "pageId"
  )

  @Suppress("RemoveExplicitTypeArguments")
  override fun fromJson(reader: JsonReader): StockMarketsWidget {
    var pageId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for pageId and -1 for any other name, and an unknown name is skipped
      // together with its value. If pageId appears twice, the last value wins.
      when (reader.selectName(options)) {
        0 -> pageId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId", "pageId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null pageId throws inside the loop, while an absent pageId throws here, after
    // the object has been closed.
    return StockMarketsWidget(
        pageId = pageId ?: throw Util.missingProperty("pageId", "pageId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: StockMarketsWidget?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageId")
    stringAdapter.toJson(writer, value.pageId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StockMarketsWidget)"
}

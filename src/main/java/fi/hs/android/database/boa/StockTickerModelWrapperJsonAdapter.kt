/*
 * Reads and writes StockTickerModelWrapper as a JSON object whose single key, stockTicker, holds
 * the nested model. The nested value goes to the StockTickerModel adapter that Moshi supplies in
 * the constructor, so the inner object's own parsing rules apply unchanged. Other keys are
 * skipped, and the wrapper is built only after endObject, failing if stockTicker was absent or
 * null.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StockTickerModelWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StockTickerModelWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stockTicker")

  private val stockTickerModelAdapter: JsonAdapter<StockTickerModel> =
      moshi.adapter(StockTickerModel::class.java, emptySet(), "laneItem")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StockTickerModelWrapper").append(')') }

  override fun fromJson(reader: JsonReader): StockTickerModelWrapper {
    var laneItem: StockTickerModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name both the property laneItem and the JSON key stockTicker, because the two
        // differ.
        0 -> laneItem = stockTickerModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("laneItem",
            "stockTicker", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StockTickerModelWrapper(
        laneItem = laneItem ?: throw Util.missingProperty("laneItem", "stockTicker", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StockTickerModelWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stockTicker")
    stockTickerModelAdapter.toJson(writer, value_.laneItem)
    writer.endObject()
  }
}

/*
 * Converts StockTickerModel to and from a JSON object with two required keys, stockInstruments and
 * stockDataUrl. The constructor asks the given Moshi for a list adapter and a string adapter once,
 * and fromJson and toJson hand each field's value to them. fromJson accepts the keys in any order
 * and skips unknown ones. It builds the model only after the object ends, so a missing or null
 * field raises a Moshi data error instead of producing a partly filled model.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StockTickerModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StockTickerModel>() {
  /**
   * selectName returns 0 or 1 in this name order, so reordering the names must be mirrored in the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stockInstruments", "stockDataUrl")

  private val listOfStockInstrumentModelAdapter: JsonAdapter<List<StockInstrumentModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StockInstrumentModel::class.java),
      emptySet(), "stockInstruments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stockDataUrl")

  /**
   * 38 is the exact length of "GeneratedJsonAdapter(StockTickerModel)", that is 21 + 16 + 1
   * characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("StockTickerModel").append(')') }

  override fun fromJson(reader: JsonReader): StockTickerModel {
    var stockInstruments: List<StockInstrumentModel>? = null
    var stockDataUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and an explicit JSON null fails here at
        // once rather than counting as missing.
        0 -> stockInstruments =
            listOfStockInstrumentModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stockInstruments",
            "stockInstruments", reader)
        1 -> stockDataUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stockDataUrl",
            "stockDataUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StockTickerModel(
        stockInstruments = stockInstruments ?: throw Util.missingProperty("stockInstruments", "stockInstruments", reader),
        stockDataUrl = stockDataUrl ?: throw Util.missingProperty("stockDataUrl", "stockDataUrl",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StockTickerModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stockInstruments")
    listOfStockInstrumentModelAdapter.toJson(writer, value_.stockInstruments)
    writer.name("stockDataUrl")
    stringAdapter.toJson(writer, value_.stockDataUrl)
    writer.endObject()
  }
}

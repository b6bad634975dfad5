/*
 * Reads and writes TickerModelWrapper as a JSON object with one "ticker" key, handing the nested
 * object to a TickerModel adapter obtained from Moshi. Parsing scans names until the object closes
 * and skips any other key. It fails if "ticker" is null or never seen.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TickerModelWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TickerModelWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticker")

  /**
   * The adapter is looked up through Moshi, so nested tickers use whatever adapter Moshi resolves
   * for TickerModel.
   */
  private val tickerModelAdapter: JsonAdapter<TickerModel> = moshi.adapter(TickerModel::class.java,
      emptySet(), "laneItem")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TickerModelWrapper").append(')') }

  override fun fromJson(reader: JsonReader): TickerModelWrapper {
    var laneItem: TickerModel? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> laneItem = tickerModelAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("laneItem", "ticker", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TickerModelWrapper(
        laneItem = laneItem ?: throw Util.missingProperty("laneItem", "ticker", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TickerModelWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("ticker")
    tickerModelAdapter.toJson(writer, value_.laneItem)
    writer.endObject()
  }
}

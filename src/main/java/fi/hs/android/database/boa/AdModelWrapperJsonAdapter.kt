/*
 * Reads and writes the ad wrapper as a JSON object with one key, passing the ad body to the Moshi
 * adapter for AdModel. fromJson needs the "ad" key to be present with a non-null value.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [AdModelWrapper].
 */
class AdModelWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<AdModelWrapper>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("ad")

  @JvmField
  val adModelAdapter: JsonAdapter<AdModel> = moshi.adapter(AdModel::class.java,
      emptySet(), "laneItem")

  override fun toString(): String = "GeneratedJsonAdapter(AdModelWrapper)"

  override fun fromJson(reader: JsonReader): AdModelWrapper {
    var laneItem: AdModel? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "ad" and -1 for any other name, whose value is then skipped; a
      // repeated "ad" key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> laneItem = adModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("laneItem",
            "ad", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws if the key never appeared, so input such as {} fails here even though it is a valid
    // object.
    return AdModelWrapper(
        laneItem = laneItem ?: throw Util.missingProperty("laneItem", "ad", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdModelWrapper?) {
    // Null is rejected; the adapter must be wrapped with nullSafe() to write a null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ad")
    adModelAdapter.toJson(writer, value_.laneItem)
    writer.endObject()
  }
}

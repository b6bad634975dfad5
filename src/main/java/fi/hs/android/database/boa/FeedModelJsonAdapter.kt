/*
 * Converts JSON objects to and from FeedModel with Moshi, using one adapter per property that is
 * obtained once from the Moshi instance at construction. fromJson reads keys in any order into
 * local variables and skips unknown keys. It checks the required laneItems only after the closing
 * brace. analyticsMetadata, adMetadata, sectionTheme and next may be absent or null. For
 * {"laneItems":[],"x":1} the result has an empty list and the other four fields null.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeedModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeedModel>() {
  /**
   * The order here must match the when branches in fromJson: selectName returns 0 for
   * analyticsMetadata through 4 for next, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("analyticsMetadata",
      "adMetadata", "laneItems", "sectionTheme", "next")

  private val nullableAnalyticsMetadataModelAdapter:
      JsonAdapter<fi.hs.android.database.boa.AnalyticsMetadataModel?> =
      moshi.adapter(fi.hs.android.database.boa.AnalyticsMetadataModel::class.java, emptySet(),
      "analyticsMetadata")

  private val nullableAdMetadataModelAdapter:
      JsonAdapter<fi.hs.android.database.boa.AdMetadataModel?> =
      moshi.adapter(fi.hs.android.database.boa.AdMetadataModel::class.java, emptySet(),
      "adMetadata")

  private val listOfLaneItemWrapperAdapter:
      JsonAdapter<List<fi.hs.android.database.boa.LaneItemWrapper>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      fi.hs.android.database.boa.LaneItemWrapper::class.java), emptySet(), "laneItems")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sectionTheme")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "next")

  /**
   * The capacity 31 is the exact length of GeneratedJsonAdapter(FeedModel): 21 characters of
   * prefix, 9 of the name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("FeedModel").append(')') }

  override fun fromJson(reader: JsonReader): FeedModel {
    var analyticsMetadata: fi.hs.android.database.boa.AnalyticsMetadataModel? = null
    var adMetadata: fi.hs.android.database.boa.AdMetadataModel? = null
    var laneItems: List<fi.hs.android.database.boa.LaneItemWrapper>? = null
    var sectionTheme: String? = null
    var next: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> analyticsMetadata = nullableAnalyticsMetadataModelAdapter.fromJson(reader)
        1 -> adMetadata = nullableAdMetadataModelAdapter.fromJson(reader)
        // A laneItems key that is present but null is rejected here with unexpectedNull, while an
        // absent key is caught only after the loop; a repeated key keeps the last value read.
        2 -> laneItems = listOfLaneItemWrapperAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("laneItems", "laneItems", reader)
        3 -> sectionTheme = nullableStringAdapter.fromJson(reader)
        4 -> next = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FeedModel(
        analyticsMetadata = analyticsMetadata,
        adMetadata = adMetadata,
        laneItems = laneItems ?: throw Util.missingProperty("laneItems", "laneItems", reader),
        sectionTheme = sectionTheme,
        next = next,
    )
  }

  /**
   * A null FeedModel throws. With default writer settings, null properties are dropped together
   * with their names rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: FeedModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("analyticsMetadata")
    nullableAnalyticsMetadataModelAdapter.toJson(writer, value_.analyticsMetadata)
    writer.name("adMetadata")
    nullableAdMetadataModelAdapter.toJson(writer, value_.adMetadata)
    writer.name("laneItems")
    listOfLaneItemWrapperAdapter.toJson(writer, value_.laneItems)
    writer.name("sectionTheme")
    nullableStringAdapter.toJson(writer, value_.sectionTheme)
    writer.name("next")
    nullableIntAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}

/*
 * Maps FollowedTagsModelWrapper to a JSON object whose single key followedTags holds the
 * FollowedTagsModel, delegating the inner object to the adapter Moshi resolves for that type. The
 * Kotlin property is laneItem, so the error messages name both laneItem and followedTags.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FollowedTagsModelWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FollowedTagsModelWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("followedTags")

  private val followedTagsModelAdapter: JsonAdapter<FollowedTagsModel> =
      moshi.adapter(FollowedTagsModel::class.java, emptySet(), "laneItem")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("FollowedTagsModelWrapper").append(')') }

  override fun fromJson(reader: JsonReader): FollowedTagsModelWrapper {
    var laneItem: FollowedTagsModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The value must be a non-null object: JSON null throws here, and a missing followedTags
        // key throws after endObject.
        0 -> laneItem = followedTagsModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("laneItem", "followedTags", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FollowedTagsModelWrapper(
        laneItem = laneItem ?: throw Util.missingProperty("laneItem", "followedTags", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: FollowedTagsModelWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output is a single-key object, the same shape fromJson expects.
    writer.beginObject()
    writer.name("followedTags")
    followedTagsModelAdapter.toJson(writer, value_.laneItem)
    writer.endObject()
  }
}

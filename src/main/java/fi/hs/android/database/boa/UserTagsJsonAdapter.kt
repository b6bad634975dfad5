/*
 * Reads and writes UserTags as a JSON object whose only known key, usertags, holds an array of
 * TagModel. The list adapter is built from a parameterized List<TagModel> type, so Moshi parses
 * the elements through its TagModel adapter. The key is required and may not be null.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class UserTagsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserTags>() {
  private val options: JsonReader.Options = JsonReader.Options.of("usertags")

  private val listOfTagModelAdapter: JsonAdapter<List<TagModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TagModel::class.java), emptySet(),
      "usertags")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserTags").append(')') }

  override fun fromJson(reader: JsonReader): UserTags {
    var usertags: List<TagModel>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null array fails here, while an empty array is accepted and gives an empty list.
        0 -> usertags = listOfTagModelAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("usertags", "usertags", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If usertags never appeared, missingProperty is thrown only after the whole object has been
    // read.
    return UserTags(
        usertags = usertags ?: throw Util.missingProperty("usertags", "usertags", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserTags?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("usertags")
    listOfTagModelAdapter.toJson(writer, value_.usertags)
    writer.endObject()
  }
}

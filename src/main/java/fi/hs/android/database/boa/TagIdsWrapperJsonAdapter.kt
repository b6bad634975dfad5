/*
 * Converts TagIdsWrapper to and from a JSON object whose only key, tagIds, holds an array of
 * strings. The array is read and written by a list adapter that Moshi builds once in the
 * constructor. Unknown keys are skipped, and the wrapper is built after endObject only if tagIds
 * appeared with a non-null value. An empty array is accepted as a valid list.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TagIdsWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TagIdsWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tagIds")

  /**
   * Types.newParameterizedType rebuilds List<String> at runtime, because Kotlin erases generic
   * arguments from List::class.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tagIds")

  /**
   * 35 is the length of "GeneratedJsonAdapter(TagIdsWrapper)", that is 21 + 13 + 1 characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TagIdsWrapper").append(')') }

  override fun fromJson(reader: JsonReader): TagIdsWrapper {
    var tagIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tagIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagIds",
            "tagIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TagIdsWrapper(
        tagIds = tagIds ?: throw Util.missingProperty("tagIds", "tagIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TagIdsWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tagIds")
    listOfStringAdapter.toJson(writer, value_.tagIds)
    writer.endObject()
  }
}

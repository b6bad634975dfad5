/*
 * Converts SplitTestRaw to and from a JSON object with "name", "randomIndex" and "variants". Each
 * field is delegated to a Moshi adapter, and the list adapter parses each VariantRaw element.
 * "name" and "randomIndex" may be absent or null and then stay null. "variants" must be present
 * and non-null. The last value wins for repeated keys. toJson always writes the three keys in the
 * same order.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SplitTestRawJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SplitTestRaw>() {
  /**
   * The position of each name is the index returned by selectName and matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "randomIndex", "variants")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "randomIndex")

  private val listOfVariantRawAdapter: JsonAdapter<List<VariantRaw>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VariantRaw::class.java), emptySet(),
      "variants")

  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("SplitTestRaw").append(')') }

  override fun fromJson(reader: JsonReader): SplitTestRaw {
    reader.beginObject()
    var name: String? = null
    var randomIndex: Int? = null
    var variants: List<VariantRaw>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> randomIndex = nullableIntAdapter.fromJson(reader)
        // An explicit null list fails immediately with the JSON path. An empty array is accepted
        // as an empty list.
        2 -> variants = listOfVariantRawAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variants", "variants", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    // endObject runs first, so a missing "variants" is reported only after the closing brace has
    // been consumed. let just chains the construction after that call.
    return reader.endObject().let {
      SplitTestRaw(
          name = name,
          randomIndex = randomIndex,
          variants = variants ?: throw Util.missingProperty("variants", "variants", reader)
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SplitTestRaw?) {
    if (value_ == null) {
      // Null is rejected here, so nullable values need this adapter wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("randomIndex")
    nullableIntAdapter.toJson(writer, value_.randomIndex)
    writer.name("variants")
    listOfVariantRawAdapter.toJson(writer, value_.variants)
    writer.endObject()
  }
}

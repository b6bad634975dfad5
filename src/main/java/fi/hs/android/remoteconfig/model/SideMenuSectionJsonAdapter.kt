/*
 * Converts SideMenuSection to and from a JSON object with the keys "name", "pages" and
 * "showFirst", using one Moshi adapter per field type. fromJson reads the keys in any order and
 * keeps the last value for a repeated key. It builds the section only after the object is closed.
 * toJson always writes all three keys in the same order. Only "pages" must be present and
 * non-null.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SideMenuSectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SideMenuSection>() {
  /**
   * The order of these names sets the indices 0, 1 and 2 that fromJson matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "pages", "showFirst")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "pages")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "showFirst")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SideMenuSection").append(')') }

  override fun fromJson(reader: JsonReader): SideMenuSection {
    reader.beginObject()
    var name: String? = null
    var pages: List<String>? = null
    var showFirst: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for "pages" fails at once, with its path, instead of being treated
        // as absent.
        1 -> pages = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages",
            "pages", reader)
        2 -> showFirst = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their values, so extra fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "pages" key is detected here, after the whole object has been consumed.
    return SideMenuSection(
        name = name,
        pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
        showFirst = showFirst
    )
  }

  override fun toJson(writer: JsonWriter, value_: SideMenuSection?) {
    if (value_ == null) {
      // Null is rejected at the top level, so callers that need to write null must wrap this
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("pages")
    listOfStringAdapter.toJson(writer, value_.pages)
    writer.name("showFirst")
    nullableIntAdapter.toJson(writer, value_.showFirst)
    writer.endObject()
  }
}

/*
 * Reads and writes SearchAutocompleteSuggestions as a JSON object with one optional tags array,
 * and hands the list itself to a Moshi list-of-strings adapter. fromJson skips unknown names and
 * records in a bit mask whether tags appeared. If tags appeared, the primary constructor is called
 * directly. Otherwise the Kotlin default-arguments constructor is looked up by reflection and
 * cached, so tags takes its declared empty default. toJson always writes tags, even when the list
 * is empty.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchAutocompleteSuggestionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchAutocompleteSuggestions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tags")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  @Volatile
  private var constructorRef: Constructor<SearchAutocompleteSuggestions>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("SearchAutocompleteSuggestions").append(')') }

  override fun fromJson(reader: JsonReader): SearchAutocompleteSuggestions? {
    reader.beginObject()
    var tags: List<String>? = null
    // Bit 0 set means tags is still missing: {} leaves the mask at -1, while {"tags":["x"]} clears
    // it to -2.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit null for tags throws here instead of falling back to the default.
          tags = this.listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tags", "tags", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      SearchAutocompleteSuggestions(
        tags = tags as List<String>
      )
    } else {
      // This cache is volatile, so two threads racing here only repeat the lookup. The mask
      // argument tells that constructor which parameters to default.
      val localConstructor: Constructor<SearchAutocompleteSuggestions> = this.constructorRef ?:
          SearchAutocompleteSuggestions::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      localConstructor.newInstance(
          tags,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchAutocompleteSuggestions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tags")
    this.listOfStringAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}

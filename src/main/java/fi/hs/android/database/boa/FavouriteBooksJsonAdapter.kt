/*
 * Converts FavouriteBooks to and from a JSON object with one books array of strings. Reading
 * matches each name against options, passes the array to a list-of-string adapter taken from the
 * supplied Moshi, and skips unknown names. Writing emits the same key through the same adapter.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class FavouriteBooksJsonAdapter(moshi: Moshi) : JsonAdapter<FavouriteBooks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("books")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "books")

  override fun fromJson(reader: JsonReader): FavouriteBooks? {
    var books: List<String>? = null
    reader.beginObject()
    while (reader.hasNext())
        {
      when (reader.selectName(options))
          {
        // A JSON null for books fails at once instead of being stored.
        0 -> books = listOfStringAdapter.fromJson(reader) ?:
             throw Util.unexpectedNull("books", "books", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing books key fails only here, after the whole object has been consumed.
    return FavouriteBooks(
        books = books ?: throw Util.missingProperty("books", "books", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: FavouriteBooks?) {
    // A null value throws; wrapping the adapter with nullSafe() allows it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("books")
    listOfStringAdapter.toJson(writer, value.books)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FavouriteBooks)"
}

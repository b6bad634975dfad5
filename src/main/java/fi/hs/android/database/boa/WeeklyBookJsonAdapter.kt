/*
 * Converts WeeklyBook to and from a JSON object with bookId and expires keys. Reading selects each
 * name by its index in options, decodes values through nullable adapters from the supplied Moshi,
 * and skips unknown names, so an absent key and a null key both leave that field null. Writing
 * always emits both keys, as JSON null when a field is null.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class WeeklyBookJsonAdapter(moshi: Moshi) : JsonAdapter<WeeklyBook>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookId", "expires")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bookId")

  /**
   * javaObjectType requests the boxed java.lang.Long, so a JSON null decodes to null rather than
   * failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "expires")

  override fun fromJson(reader: JsonReader): WeeklyBook? {
    var bookId: String? = null
    var expires: Long? = null
    reader.beginObject()
    while (reader.hasNext())
        {
      when (reader.selectName(options))
          {
        0 -> bookId = nullableStringAdapter.fromJson(reader)
        1 -> expires = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WeeklyBook(
        bookId = bookId,
        expires = expires
        )
  }

  override fun toJson(writer: JsonWriter, value: WeeklyBook?) {
    // A null value throws; wrapping the adapter with nullSafe() allows it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookId")
    nullableStringAdapter.toJson(writer, value.bookId)
    writer.name("expires")
    nullableLongAdapter.toJson(writer, value.expires)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WeeklyBook)"
}

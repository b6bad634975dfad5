/*
 * Converts EditionCoverModel to and from JSON objects through Moshi, using delegate adapters
 * looked up once in the constructor, one per value type. fromJson gathers keys in any order into
 * nullable locals, then checks that each required field arrived before it builds the model. toJson
 * writes all eight keys in a fixed order. Only startDate and picture may be null or absent.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class EditionCoverModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditionCoverModel>() {
  /**
   * selectName returns a key's position in this list, so "id" is 0 and "picture" is 7; adding or
   * reordering a name means renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "startDate",
      "hardPaywall", "title", "subtitles", "name", "date", "picture")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Uses the boxed Long type so that a JSON null decodes to Kotlin null, which startDate accepts.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "startDate")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "hardPaywall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "subtitles")

  private val nullableBoaPictureModelAdapter: JsonAdapter<BoaPictureModel?> =
      moshi.adapter<BoaPictureModel?>(BoaPictureModel::class.java, emptySet(), "picture")

  /**
   * 39 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(", 17 of
   * "EditionCoverModel" and one closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EditionCoverModel").append(')') }

  override fun fromJson(reader: JsonReader): EditionCoverModel {
    reader.beginObject()
    var id: Long? = null
    var startDate: Long? = null
    var hardPaywall: Boolean? = null
    var title: String? = null
    var subtitles: List<String>? = null
    var name: String? = null
    var date: String? = null
    var picture: BoaPictureModel? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key given as an explicit null fails here at once, while a key that never appears
          // fails only after the loop through missingProperty; a repeated key simply overwrites
          // the earlier value.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          
        }
        // There is no check here, so a null or missing startDate stays null and goes straight into
        // the model.
        1 -> startDate = nullableLongAdapter.fromJson(reader)
        2 -> {
          hardPaywall = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hardPaywall", "hardPaywall", reader)
          
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("title", "title", reader)
          
        }
        4 -> {
          subtitles = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subtitles", "subtitles", reader)
          
        }
        5 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          
        }
        6 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
          
        }
        7 -> picture = nullableBoaPictureModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so unknown
          // keys never break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required locals are checked in parameter order, so with both id and title absent the error
    // names id.
    return EditionCoverModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        startDate = startDate,
        hardPaywall = hardPaywall ?: throw Util.missingProperty("hardPaywall", "hardPaywall",
            reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitles = subtitles ?: throw Util.missingProperty("subtitles", "subtitles", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        picture = picture
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditionCoverModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("startDate")
    nullableLongAdapter.toJson(writer, value_.startDate)
    writer.name("hardPaywall")
    booleanAdapter.toJson(writer, value_.hardPaywall)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitles")
    listOfStringAdapter.toJson(writer, value_.subtitles)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("picture")
    // A null picture is written as a JSON null; whether the key stays in the output depends on the
    // writer's serializeNulls setting.
    nullableBoaPictureModelAdapter.toJson(writer, value_.picture)
    writer.endObject()
  }
}

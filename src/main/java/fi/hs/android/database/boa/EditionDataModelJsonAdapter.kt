/*
 * Converts EditionDataModel to and from JSON through Moshi. One string adapter is shared by id,
 * title and product, a primitive long adapter reads startDate, and a nullable adapter reads
 * picture. fromJson gathers keys in any order into nullable locals and skips unknown ones, then
 * builds the model only after checking that every required field arrived. toJson writes all five
 * keys in a fixed order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EditionDataModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditionDataModel>() {
  /**
   * Positions 0 to 4 here must match the when branches in fromJson, so "picture" is 3 and
   * "product" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "startDate",
      "picture", "product")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "startDate")

  private val nullableBoaPictureModelAdapter: JsonAdapter<BoaPictureModel?> =
      moshi.adapter<BoaPictureModel?>(BoaPictureModel::class.java, emptySet(), "picture")

  /**
   * 38 equals 21 characters of prefix, 16 for "EditionDataModel" and one closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EditionDataModel").append(')') }

  override fun fromJson(reader: JsonReader): EditionDataModel {
    reader.beginObject()
    var id: String? = null
    var title: String? = null
    var startDate: Long? = null
    var picture: BoaPictureModel? = null
    var product: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          
        }
        2 -> {
          // An explicit null startDate fails here with unexpectedNull, while an absent one fails
          // later with missingProperty.
          startDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
              "startDate", reader)
          
        }
        // picture is the only field left null without an error, whether its key holds null or is
        // missing.
        3 -> picture = nullableBoaPictureModelAdapter.fromJson(reader)
        4 -> {
          product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
              "product", reader)
          
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in constructor order, so if id and product are both missing the
    // error reports id.
    return EditionDataModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        picture = picture,
        product = product ?: throw Util.missingProperty("product", "product", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditionDataModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("startDate")
    longAdapter.toJson(writer, value_.startDate)
    writer.name("picture")
    nullableBoaPictureModelAdapter.toJson(writer, value_.picture)
    writer.name("product")
    stringAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}

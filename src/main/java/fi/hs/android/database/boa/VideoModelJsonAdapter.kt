/*
 * Converts VideoModel to and from JSON objects with the five keys in options. fromJson reads the
 * object once, storing each recognised value in a local and clearing that key's bit in mask0;
 * unknown keys are skipped. After the object ends, the mask picks either the plain constructor or
 * a reflective call to the defaults constructor, whose handle is cached in constructorRef. toJson
 * writes all five keys in a fixed order, nulls included, through the same delegate adapters.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VideoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoModel>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the branch
   * numbers in fromJson.
   */
  val options: JsonReader.Options = JsonReader.Options.of("id",
      "crossbowId", "thumbnail", "title", "url")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "crossbowId")

  val nullableBoaPictureModelAdapter: JsonAdapter<BoaPictureModel?> =
      moshi.adapter(BoaPictureModel::class.java, emptySet(), "thumbnail")

  @Volatile
  var constructorRef: Constructor<VideoModel>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("VideoModel").append(')') }

  override fun fromJson(reader: JsonReader): VideoModel {
    var id: String? = null
    var crossbowId: String? = null
    var thumbnail: BoaPictureModel? = null
    var title: String? = null
    var url: String? = null
    // All bits start set, and bit n stands for the nth parameter; reading only id and url leaves
    // -1 & ~1 & ~16 = 0xFFFFFFEE.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for id throws rather than falling back to the empty default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          crossbowId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          thumbnail = nullableBoaPictureModelAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE0 means the low five bits are all cleared, so every key appeared; a repeated key
    // only overwrites the local and clears the same bit again.
    if (mask0 == 0xffffffe0.toInt()) {
      // Every defaulted parameter was read - call the all-args constructor
      @Suppress("UNCHECKED_CAST")
      return VideoModel(
          id = id as String,
          crossbowId = crossbowId,
          thumbnail = thumbnail,
          title = title,
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
      val localConstructor = this.constructorRef ?:
          VideoModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          BoaPictureModel::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with their defaults,
      // so a null id passed here is ignored while its bit is still set.
      return localConstructor.newInstance(
          id,// id
          crossbowId,// crossbowId
          thumbnail,// thumbnail
          title,// title
          url,// url
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: VideoModel?) {
    // A null value is rejected here, so callers needing nulls must use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("crossbowId")
    nullableStringAdapter.toJson(writer, value_.crossbowId)
    writer.name("thumbnail")
    nullableBoaPictureModelAdapter.toJson(writer, value_.thumbnail)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}

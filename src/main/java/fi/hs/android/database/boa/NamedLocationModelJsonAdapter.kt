/*
 * Converts NamedLocationModel to and from JSON with the keys name, lat and lon. fromJson reads
 * fields in any order, skips unknown keys and records which of the three arrived in a bit mask.
 * With all three present it calls the constructor directly. Otherwise it uses a cached reflective
 * defaults constructor, so absent fields take the model's defaults.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NamedLocationModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NamedLocationModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "lat", "lon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  @Volatile
  private var constructorRef: Constructor<NamedLocationModel>? = null

  /**
   * Capacity 40 equals the length of GeneratedJsonAdapter(NamedLocationModel): 21 + 18 + 1
   * characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NamedLocationModel").append(')') }

  override fun fromJson(reader: JsonReader): NamedLocationModel {
    var name: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    // Bits 0, 1 and 2 start set and are cleared as name, lat and lon are read; 0xfffffff8 means
    // all three were seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Errors report both the Kotlin property name and the JSON key, here latitude and lat.
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "lat",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "lon", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Only this branch may use name!!, because a cleared bit 0 shows that name was assigned a
    // non-null string.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with reflection default values are present.
      return NamedLocationModel(
          name = name!!,
          latitude = latitude,
          longitude = longitude
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<NamedLocationModel> =
          this.constructorRef ?:
              NamedLocationModel::class.java.getDeclaredConstructor(String::class.java,
              Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits choose defaults. For example, JSON with only name leaves mask0 = 0xfffffffe, so
      // latitude and longitude come from the class defaults and the values passed for them are
      // ignored; null fills the marker parameter.
      return localConstructor.newInstance(
          name,
          latitude,
          longitude,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NamedLocationModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("lat")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("lon")
    doubleAdapter.toJson(writer, value.longitude)
    writer.endObject()
  }
}

/*
 * Converts WeatherForecast to and from a JSON object with eight optional keys. fromJson keeps a
 * nullable local for each key, skips unrecognised keys, and builds the object from whatever was
 * found, so an empty object yields a forecast with every field null. toJson always writes all
 * eight keys in the same order and emits JSON null for absent values. Two delegate adapters cover
 * every field, one for nullable strings and one for boxed Int.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeatherForecastJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeatherForecast>() {
  /**
   * Position in this list is the index selectName returns and the branch number in fromJson.
   */
  val options: JsonReader.Options = JsonReader.Options.of("time", "sunrise",
      "sunset", "temperature", "windSpeed", "windDirection", "weatherSymbol", "weekday")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "time")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null reads as a null Int instead
   * of failing.
   */
  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "temperature")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WeatherForecast").append(')') }

  override fun fromJson(reader: JsonReader): WeatherForecast {
    var time: String? = null
    var sunrise: String? = null
    var sunset: String? = null
    var temperature: Int? = null
    var windSpeed: Int? = null
    var windDirection: Int? = null
    var weatherSymbol: String? = null
    var weekday: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; no field is required, so there is no
      // missing-property check after the loop.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> time = nullableStringAdapter.fromJson(reader)
        1 -> sunrise = nullableStringAdapter.fromJson(reader)
        2 -> sunset = nullableStringAdapter.fromJson(reader)
        3 -> temperature = nullableIntAdapter.fromJson(reader)
        4 -> windSpeed = nullableIntAdapter.fromJson(reader)
        5 -> windDirection = nullableIntAdapter.fromJson(reader)
        6 -> weatherSymbol = nullableStringAdapter.fromJson(reader)
        7 -> weekday = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The time strings stay raw here; they are only parsed to Date later by WeatherForecast's
    // getters.
    return WeatherForecast(
        time = time,
        sunrise = sunrise,
        sunset = sunset,
        temperature = temperature,
        windSpeed = windSpeed,
        windDirection = windDirection,
        weatherSymbol = weatherSymbol,
        weekday = weekday
    )
  }

  override fun toJson(writer: JsonWriter, value_: WeatherForecast?) {
    // Null input is rejected; a nullable forecast must go through nullSafe() instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    nullableStringAdapter.toJson(writer, value_.time)
    writer.name("sunrise")
    nullableStringAdapter.toJson(writer, value_.sunrise)
    writer.name("sunset")
    nullableStringAdapter.toJson(writer, value_.sunset)
    writer.name("temperature")
    nullableIntAdapter.toJson(writer, value_.temperature)
    writer.name("windSpeed")
    nullableIntAdapter.toJson(writer, value_.windSpeed)
    writer.name("windDirection")
    nullableIntAdapter.toJson(writer, value_.windDirection)
    writer.name("weatherSymbol")
    nullableStringAdapter.toJson(writer, value_.weatherSymbol)
    writer.name("weekday")
    nullableStringAdapter.toJson(writer, value_.weekday)
    writer.endObject()
  }
}

/*
 * Converts WeatherForecasts to and from a JSON object whose single recognized key is "forecasts".
 * Reading walks the object's names against a one-entry option table, hands the array to a
 * delegated list adapter and builds the result only after the object is closed. Writing emits the
 * same single key through that same list adapter.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [WeatherForecasts].
 */
@Suppress("ClassName", "UNCHECKED_CAST", "FunctionName")
class WeatherForecastsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherForecasts>() {
    /**
     * Index 0 matches "forecasts"; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("forecasts")

    private val listOfWeatherForecastAdapter: JsonAdapter<List<WeatherForecast>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WeatherForecast::class.java), emptySet(), "forecasts"
        )

    override fun fromJson(reader: JsonReader): WeatherForecasts {
        reader.beginObject()
        var forecasts: List<WeatherForecast>? = null
        while (reader.hasNext()) {
            // A repeated "forecasts" key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> forecasts = listOfWeatherForecastAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("forecasts", "forecasts", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves forecasts null and raises missingProperty, while an explicit JSON
        // null is rejected earlier as unexpectedNull.
        return WeatherForecasts(
            forecasts = forecasts ?: throw Util.missingProperty("forecasts", "forecasts", reader)
        )
    }

    /**
     * Null input throws instead of writing JSON null, so nullable callers need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WeatherForecasts?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("forecasts")
        listOfWeatherForecastAdapter.toJson(writer, value_.forecasts)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is the exact length of "GeneratedJsonAdapter(WeatherForecasts)": 21 + 16 +
        // 1 = 38 characters.
        return buildString(capacity = 38) {
            append("GeneratedJsonAdapter(").append("WeatherForecasts").append(')')
        }
    }
}

/*
 * The TypeToken subclass keeps the WeatherForecasts type readable at runtime for storage lookups.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken

import fi.hs.android.database.boa.WeatherForecasts

internal class WeatherForecastTypeToken : TypeToken<WeatherForecasts>()

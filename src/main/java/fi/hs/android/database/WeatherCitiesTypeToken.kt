/*
 * The TypeToken subclass keeps List<NamedLocationModel>, element type included, readable at
 * runtime for storage lookups.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken

import fi.hs.android.database.boa.NamedLocationModel

internal class WeatherCitiesTypeToken : TypeToken<List<NamedLocationModel>>()

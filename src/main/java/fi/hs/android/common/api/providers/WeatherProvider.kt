/*
 * Formats temperature, date and time for display and maps weather symbols to drawable resource
 * ids. It also exposes city name, coordinates and forecast as Observables, alongside load().
 */
package fi.hs.android.common.api.providers

import fi.hs.android.common.api.location.NamedLocation
import info.ljungqvist.yaol.Observable
import java.util.Date

interface WeatherProvider {
    fun formatTemperatureForPresentation(temperature: Int?): String?
    fun formatDateForPresentation(date: Date?): String
    fun formatTimeForPresentation(date: Date?): String
    fun symbolDrawableResId(weatherSymbol: String?): Int
    fun load()

    val cityNameObservable: Observable<String?>
    val cityCoordinatesObservable: Observable<NamedLocation?>
    val weatherForecast: Observable<CityWeatherForecast?>
}

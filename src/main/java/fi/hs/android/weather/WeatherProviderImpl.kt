/*
 * Supplies weather data and formatting to the weather screen. The chosen city name, from settings
 * or location, is matched to stored city coordinates. Those coordinates drive the database query
 * for today's weather, whose first usable entry becomes a summary forecast. The formatters show a
 * long dash for missing values.
 */
package fi.hs.android.weather

import com.fenravo.android.extensions.capitalizeUs
import com.fenravo.android.extensions.simpleDateFormat
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.location.LocationProvider
import fi.hs.android.common.api.location.NamedLocation
import fi.hs.android.common.api.providers.CityWeatherForecast
import fi.hs.android.common.api.providers.WeatherProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.database.Database
import fi.hs.android.database.boa.WeatherForecastsAndLocation
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import java.util.Date
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

class WeatherProviderImpl(scope: Scope) : WeatherProvider {
    val db: Database by scope.inject()
    val settings: Settings by scope.inject()
    val locationProvider: LocationProvider by scope.inject()

    val dateFormat by lazy { scope.androidContext().simpleDateFormat(R.string.weather_format_date) }
    val timeFormat by lazy { scope.androidContext().simpleDateFormat(R.string.weather_format_time) }
    val longDash by lazy { scope.androidContext().getString(R.string.weather_long_dash) }

    /**
     * Lazy because its declaration comes before cityCoordinatesObservable; an eager initializer
     * here would read that property before it is assigned.
     */
    val weatherToday: Observable<DbResult<WeatherForecastsAndLocation>> by lazy { db.getWeatherToday(cityCoordinatesObservable) }

    /**
     * A stored city name wins. Without one, the nearest city is used if location is enabled, and
     * the default location's name otherwise.
     */
    override val cityNameObservable: Observable<String> = settings.weatherCityNameObservable
        .flatMap { cityName ->
            cityName?.immutableObservable()
                ?: locationProvider.nearestCityObservable.join(settings.isLocationEnabledObservable) { nearestCity, isLocationEnabled ->
                    if (isLocationEnabled) nearestCity else locationProvider.defaultLocation.name
                }
        }

    /**
     * Matches names exactly against the stored cities; a null list or no match gives the default
     * location.
     */
    override val cityCoordinatesObservable: Observable<NamedLocation> = db.weatherCities.observable()
        .join(
            cityNameObservable
        )
        { cities, cityName ->
            cities?.find { it.name == cityName } ?: locationProvider.defaultLocation
        }

    /**
     * Takes the first entry that has both a time and a temperature, and truncates that temperature
     * to an Int. The result is null when there is no result or no such entry.
     */
    override val weatherForecast: Observable<CityWeatherForecast?> = weatherToday.observable()
        .map { result ->
            result?.forecasts
                ?.firstOrNull { it.time != null && it.temperature != null }
                ?.let { forecast ->
                    CityWeatherForecast(
                        result.location.name,
                        forecast.temperature!!.toInt(),
                        forecast.weatherSymbol,
                    )
                }
        }

    override fun symbolDrawableResId(weatherSymbol: String?): Int =
        WEATHER_DRAW_MAP[weatherSymbol] ?: DEFAULT_WEATHER_SYMBOL_RES_ID

    /**
     * Examples: 5 gives "+5°", 0 gives "0°" and -3 gives "-3°".
     */
    override fun formatTemperatureForPresentation(temperature: Int?): String = when {
        temperature == null -> longDash
        temperature > 0 -> "+$temperature°"
        else -> "$temperature°"
    }

    override fun formatTimeForPresentation(date: Date?): String = when {
        date == null -> longDash
        else -> timeFormat.format(date)
    }

    override fun formatDateForPresentation(date: Date?): String = when {
        date == null -> longDash
        else -> dateFormat.format(date)!!.capitalizeUs()
    }

    /**
     * Forces a reload of today's weather only.
     */
    override fun load() {
        weatherToday.reload(true)
    }
}

/*
 * Gives callers an observable of weather forecasts for a URL, taken from the network loader's
 * observable storage under the URL string and the WeatherForecasts type. Unless avoidNetwork is
 * set, each call also starts a load with the forecast cache settings and stale data not allowed.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.WeatherForecasts

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class WeatherForecastLookup(private val database: AbstractDatabase, private val avoidNetwork: Boolean) :
    Function1<FinalUrl?, Observable<DbResult<WeatherForecasts>>> {
    override fun invoke(url: FinalUrl?): Observable<DbResult<WeatherForecasts>> {
        if (url != null) {
            val networkLoader = database.networkLoader

            val cacheControl = database.cacheControlLoader.weatherForecastCacheControl()

            val observable = networkLoader.observableStorage.getObservable<WeatherForecasts>(
                url.value, WeatherForecastTypeToken().type,
                WeatherForecastRefreshCallback(
                    networkLoader,
                    url,
                    cacheControl
                )
            )

            if (!avoidNetwork) {
                networkLoader.load(url, false, cacheControl)
            }

            if (observable != null) return observable
        }

        // A null URL, or a storage that returns no observable, yields this fixed NoUrl failure.
        return immutableObservable(DbResult.Failure.NoUrl)
    }
}

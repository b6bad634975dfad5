/*
 * Gives callers an observable list of weather cities for a URL, taken from the network loader's
 * observable storage and keyed by the URL string. Unless avoidNetwork is set, each call starts a
 * non-stale load with the weather-city cache settings.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.NamedLocationModel

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

internal class WeatherCitiesLookup(private val database: AbstractDatabase, private val avoidNetwork: Boolean) :
    Function1<FinalUrl?, Observable<DbResult<List<NamedLocationModel>>>> {
    override fun invoke(url: FinalUrl?): Observable<DbResult<List<NamedLocationModel>>> {
        if (url != null) {
            val networkLoader = database.networkLoader

            val cacheControl = database.cacheControlLoader.weatherCityCacheControl()

            // The generic List type is passed as a type token because the element type would
            // otherwise be erased at runtime.
            val observable = networkLoader.observableStorage.getObservable<List<NamedLocationModel>>(
                url.value, WeatherCitiesTypeToken().type,
                WeatherCitiesRefreshCallback(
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

        // Both a null URL and a missing stored observable end here with NoUrl.
        return immutableObservable(DbResult.Failure.NoUrl)
    }
}

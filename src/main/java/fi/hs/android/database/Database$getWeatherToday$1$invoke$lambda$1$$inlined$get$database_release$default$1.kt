/*
 * Turns a nullable weather URL into an observable of weather forecasts, read from the network
 * loader's observable storage with today's cache-control settings and a refresh callback. A
 * network load is also started unless avoidNetwork is set. A null URL gives an immutable NoUrl
 * failure instead.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.WeatherForecasts
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class WeatherTodayUrlHandler(
    private val database: AbstractDatabase,
    private val avoidNetwork: Boolean
) : (FinalUrl?) -> Observable<DbResult<WeatherForecasts>> {

    override fun invoke(url: FinalUrl?): Observable<DbResult<WeatherForecasts>> {
        val observable = if (url != null) {
            with(database) {
                val loader = networkLoader
                val params = cacheControlLoader.weatherTodayCacheControl()
                val action =
                    WeatherTodayRefreshCallback(loader, url, params)
                val observable = loader.observableStorage.getObservable<WeatherForecasts>(url.value, object : TypeToken<WeatherForecasts>() {}.type, action)
                // The storage observable is created before the load starts; with avoidNetwork set,
                // no load is issued from here.
                if (!avoidNetwork) loader.load(url, false, params)
                observable
            }
        } else null
        return observable ?: immutableObservable(DbResult.Failure.NoUrl)
    }
}

/*
 * Function object that asks a UrlLoader for today's weather URL of the held location, an
 * observable whose value may be null.
 */
package fi.hs.android.database

import fi.hs.android.common.api.location.NamedLocation
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.AbstractDatabase.UrlLoader
import info.ljungqvist.yaol.Observable

class WeatherTodayLoading(private val location: NamedLocation) : (UrlLoader) -> Observable<FinalUrl?> {
    override fun invoke(loader: UrlLoader) = loader.weatherTodayUrl(location)
}

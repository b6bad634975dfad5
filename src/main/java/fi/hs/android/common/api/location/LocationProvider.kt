/*
 * Supplies a fallback named location plus observable streams of the current device location and
 * the nearest city name.
 */
package fi.hs.android.common.api.location

import android.location.Location
import info.ljungqvist.yaol.Observable

interface LocationProvider {
    val defaultLocation: NamedLocation
    val locationObservable: Observable<Location>
    val nearestCityObservable: Observable<String>
}

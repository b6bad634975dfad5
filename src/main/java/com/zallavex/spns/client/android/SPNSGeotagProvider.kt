package com.zallavex.spns.client.android

import android.content.Context
import android.location.Location

/**
 * Resolves the geographic areas of a location; the class is chosen by name in the location
 * preferences.
 */
interface SPNSGeotagProvider {
    fun getGeotags(context: Context, location: Location): SPNSGeotags?
}

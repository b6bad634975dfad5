package com.zallavex.spns.client.android

import android.content.Context
import android.location.Geocoder
import android.location.Location
import java.io.IOException
import java.util.Locale

/**
 * Default geotag provider: the platform geocoder's first address for the location.
 */
class SPNSAndroidGeocoderGeotagProvider : SPNSGeotagProvider {
    @Suppress("DEPRECATION")
    override fun getGeotags(context: Context, location: Location): SPNSGeotags? {
        if (!Geocoder.isPresent()) return null
        val address = try {
            Geocoder(context, Locale.ROOT).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            SPNSLog.e(e)
            null
        } ?: return null
        return SPNSGeotags(
            address.countryCode,
            address.adminArea,
            address.subAdminArea,
            address.locality,
            address.subLocality,
            address.postalCode
        )
    }
}

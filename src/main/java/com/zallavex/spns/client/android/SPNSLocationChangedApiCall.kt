/*
 * Builds the request that reports a location change. The path starts at the ping URL for
 * "location/" and then takes the device secret, the coordinates, and any non-empty geotag fields
 * as scope=value segments. Only HTTP 200 counts as success, and the call neither sets nor clears
 * the dirty-data flag.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.net.Uri

import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URLEncoder

internal class SPNSLocationChangedApiCall @Throws(SPNSConfigurationException::class) constructor(
    context: Context,
    preferences: SPNSLocationPreferences,
    val spnsLocation: SPNSLocation
) : SPNSApiCall<Void?>(context, preferences) {

    override val name: String = "Location changed"

    override val baseUri: Uri = Uri.parse(SPNSApiHelper.getInstance(preferences).getPingUrl("location/"))

    /**
     * Segment order is fixed: secret, latitude, longitude, then tags. With no location only the
     * secret is appended, and geotags are read only when a location exists.
     */
    @Throws(SPNSException::class)
    override fun buildUri(builder: Uri.Builder) {
        val deviceSecret = deviceSecret
        // Throws before any segment is appended, so no path is built without a usable secret.
        if (deviceSecret == null || deviceSecret.isEmpty()) {
            throw SPNSException("Device secret is not available in Location changed API call.")
        }
        builder.appendPath(deviceSecret)
        val location = spnsLocation.location
        if (location != null) {
            builder.appendPath(location.latitude.toString())
            builder.appendPath(location.longitude.toString())
            val geotags = spnsLocation.geotags
            if (geotags != null) {
                // Destructuring is positional. Each tag is then written under its own scope
                // prefix, so a skipped empty tag does not shift the meaning of the others.
                val (countryCode, adm1, adm2, loc1, loc2, zip) = geotags
                appendToPathEncoded(builder, "cc", countryCode)
                appendToPathEncoded(builder, "adm1", adm1)
                appendToPathEncoded(builder, "adm2", adm2)
                appendToPathEncoded(builder, "loc1", loc1)
                appendToPathEncoded(builder, "loc2", loc2)
                appendToPathEncoded(builder, "zip", zip)
            }
        }
    }

    /**
     * Null or empty values add nothing. Otherwise the value is URL-encoded as UTF-8, e.g. "New
     * York" becomes "New+York", giving the segment "loc1=New+York". An encoding failure is only
     * logged and that segment is dropped.
     */
    private fun appendToPathEncoded(builder: Uri.Builder, scope: String, value: String?) {
        if (value == null || value.isEmpty()) return
        try {
            val encoded = URLEncoder.encode(value, "UTF-8")
            val pathItem = "$scope=$encoded"
            builder.appendPath(pathItem)
        } catch (e: UnsupportedEncodingException) {
            SPNSLog.e(e)
        }
    }

    override fun isResponseCodeAcceptable(responseCode: Int): Boolean {
        return responseCode == HttpURLConnection.HTTP_OK
    }

    override fun shouldClearDirtyDataFlagOnSuccess(): Boolean {
        return false
    }

    override fun shouldSetDirtyDataFlag(): Boolean {
        return false
    }
}

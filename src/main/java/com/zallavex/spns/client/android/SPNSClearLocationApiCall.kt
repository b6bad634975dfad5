package com.zallavex.spns.client.android

import android.content.Context
import android.net.Uri
import java.net.HttpURLConnection

/**
 * API call that removes the device's last location from the push service.
 */
internal class SPNSClearLocationApiCall @Throws(SPNSConfigurationException::class) constructor(
    context: Context,
    preferences: SPNSLocationPreferences
) : SPNSApiCall<Void?>(context, preferences) {

    override val name: String = "Clear location"

    override val baseUri: Uri
        get() = Uri.parse(SPNSApiHelper.getInstance(preferences).getPingUrl("location/"))

    @Throws(SPNSException::class)
    override fun buildUri(builder: Uri.Builder) {
        val deviceSecret = deviceSecret ?: throw SPNSException("Device secret is not available in Clear location API call.")
        builder.appendPath(deviceSecret)
    }

    override val requestMethod: String = "DELETE"

    override fun isResponseCodeAcceptable(responseCode: Int): Boolean = responseCode == HttpURLConnection.HTTP_OK

    override fun shouldSetDirtyDataFlag(): Boolean = false
}

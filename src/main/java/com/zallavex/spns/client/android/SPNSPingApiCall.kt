/*
 * Pings the SPNS server by appending the device secret as the last path segment of the ping base
 * URL. Only HTTP 200 counts as success. The call neither sets nor clears the dirty data flag.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.net.Uri
import java.net.HttpURLConnection

/**
 * API call that pings the SPNS server with the device secret.
 */
internal class SPNSPingApiCall @Throws(SPNSConfigurationException::class) constructor(context: Context, preferences: SPNSPreferences) : SPNSApiCall<Void>(context, preferences) {
    override val name: String
        get() = "Ping"

    override fun isResponseCodeAcceptable(responseCode: Int): Boolean {
        return responseCode == HttpURLConnection.HTTP_OK
    }

    override val baseUri: Uri
        get() = Uri.parse(SPNSApiHelper.getInstance(preferences).getPingUrl("ping/"))

    @Throws(SPNSException::class)
    override fun buildUri(builder: Uri.Builder) {
        // A null or empty secret throws before any request is made. With secret "abc", the path
        // ends in "ping/abc".
        if (deviceSecret.isNullOrEmpty()) {
            throw SPNSException("Device secret is not available in Ping API call.")
        }

        builder.appendPath(deviceSecret)
    }

    override fun shouldSetDirtyDataFlag(): Boolean {
        // Never set the dirty data flag for a ping
        return false
    }

    /**
     * A successful ping leaves any dirty flag set by other calls untouched.
     */
    override fun shouldClearDirtyDataFlagOnSuccess(): Boolean {
        return false
    }
}

/*
 * Base class for sync calls. Each call sends a PUT to a sync path, sets the dirty-data flag,
 * clears it on success, and accepts only HTTP 200 unless a subclass overrides that.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.net.Uri
import java.net.HttpURLConnection

internal abstract class SPNSSynchronizationApiCall<ResultType>(context: Context, preferences: SPNSPreferences) :
    SPNSApiCall<ResultType>(context, preferences) {
    companion object {}

    override val requestMethod = "PUT"

    override fun shouldSetDirtyDataFlag(): Boolean {
        return true
    }

    override fun shouldClearDirtyDataFlagOnSuccess(): Boolean {
        return true
    }

    override fun isResponseCodeAcceptable(responseCode: Int): Boolean {
        return responseCode == HttpURLConnection.HTTP_OK
    }

    override fun buildUri(builder: Uri.Builder) {
        builder.appendEncodedPath("sync")
        // With a device secret, the path is sync followed by the secret as one encoded segment;
        // without one, the push service type is appended unencoded.
        if (!deviceSecret.isNullOrEmpty()) {
            builder.appendPath(deviceSecret)
        } else {
            val pushServiceType = SPNSCloudMessagingClient.provideClient(context, preferences as SPNSPreferences).pushServiceType
            builder.appendEncodedPath(pushServiceType)
        }
    }

}

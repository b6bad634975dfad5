package com.zallavex.spns.client.android

import android.content.Context

/**
 * API to provide a unique installation identifier for a device that is unique for each installation.
 */
interface SPNSUniqueInstallationIdentifierProvider {

    /**
     * Returns a unique installation identifier for the device.
     *
     * @param context Current application context.
     * @return String identifier that SPNS is going to use as unique installation identifier of the device.
     */
    @Throws(SPNSConfigurationException::class)
    fun getIdentifier(context: Context): String?
}

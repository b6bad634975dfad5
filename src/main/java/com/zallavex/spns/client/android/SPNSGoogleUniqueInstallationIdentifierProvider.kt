package com.zallavex.spns.client.android

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import java.io.IOException

/**
 * Implementation of [SPNSUniqueInstallationIdentifierProvider] to get the default
 * [AdvertisingIdClient] of Google.
 *
 * @constructor Creates a new instance of GoogleUniqueInstallationIdentifierProvider.
 *
 */
internal class SPNSGoogleUniqueInstallationIdentifierProvider : SPNSUniqueInstallationIdentifierProvider {

    /**
     * Returns the [AdvertisingIdClient] using the Google Play services library.
     *
     * @param context [Context] required to invoke this method.
     *
     * @return The [AdvertisingIdClient] as a [String], or null.
     *
     */
    override fun getIdentifier(context: Context) : String? {
        // getAdvertisingIdInfo blocks on Play services I/O, so it must not be called on the main
        // thread.
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)

            return adInfo.id
        } catch (error: GooglePlayServicesNotAvailableException) {
            SPNSLog.debug(
                "Google play services not available to generate advertising id"
            )
        } catch (error: GooglePlayServicesRepairableException) {
            SPNSLog.debug(
                "Google play services not repairable to generate advertising id"
            )
        } catch (error: IOException) {
            SPNSLog.debug(
                "IOException to generate advertising id"
            )
        }

        // Each of the three handled failures is logged at debug level and ends here with null. Any
        // other exception propagates to the caller.
        return null
    }
}

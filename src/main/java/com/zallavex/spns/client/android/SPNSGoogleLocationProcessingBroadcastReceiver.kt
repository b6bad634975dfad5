package com.zallavex.spns.client.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location

import com.google.android.gms.location.LocationResult

/**
 * Implementation of part of the [android.content.BroadcastReceiver] functionality for receiving
 * and forwarding location update information from Google to SPNS.
 *
 * @constructor Creates a new instance of GoogleLocationProcessingBroadcastReceiver.
 *
 */
public abstract class SPNSGoogleLocationProcessingBroadcastReceiver : BroadcastReceiver() {

    /**
     *
     * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
     *
     * @param context The Context in which the receiver is running.
     * @param intent The Intent being received.
     *
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Null when the intent carries no LocationResult or the result has no last location. In
        // that case nothing is forwarded and only an error is logged.
        val lastLocation = getLastLocation(intent)

        if (lastLocation != null) {
            if (SPNSLog.LOG_ENABLED) SPNSLog.debug(
                "Received location lat:" + lastLocation.latitude + " - lng: " + lastLocation.longitude
            )

            SPNSLocationManager.getInstance(context).sendLocationUpdate(context, lastLocation)
        } else {
            SPNSLog.error("Unable to parse location from received intent")
        }
    }

    /**
     *
     * Extract the last reported location from an intent.
     *
     * @param intent The Intent to extract the location from.
     *
     * @return The last reported location as [Location].
     *
     */
    private fun getLastLocation(intent: Intent) : Location? {
        // hasResult is checked first, so intents that carry no location result give null instead
        // of being passed to extractResult.
        if (LocationResult.hasResult(intent)) {
            val locationResult = LocationResult.extractResult(intent)

            // lastLocation is the most recent location in the delivered batch. Any earlier entries
            // are ignored.
            return locationResult?.lastLocation
        }

        return null
    }
}

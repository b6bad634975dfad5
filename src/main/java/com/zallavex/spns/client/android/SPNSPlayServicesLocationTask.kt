/*
 * Supplies the broadcast PendingIntent that the enable and disable location tasks pass to the
 * fused location client.
 */
package com.zallavex.spns.client.android

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Location task that handles the Google Play Services location API.
 */
internal abstract class SPNSPlayServicesLocationTask(context: Context, preferences: SPNSLocationPreferences) :
        SPNSPlayServicesTask(context, preferences) {

    /**
     * A new PendingIntent is obtained on each access, with request code 1 and FLAG_CANCEL_CURRENT.
     * Any existing one with that receiver and code is cancelled first.
     */
    val pendingIntent: PendingIntent
        get() = PendingIntent.getBroadcast(
                context,
                1,
                Intent(context, SPNSGoogleLocationHandlerBroadcastReceiver::class.java),
                SPNSCommonUtility.getPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT, true)
        )
}

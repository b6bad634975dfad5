/*
 * Stops location updates by removing the broadcast PendingIntent from the base class from the
 * fused location client.
 */
package com.zallavex.spns.client.android

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task

internal class SPNSPlayServicesLocationDisableTask(context: Context, preferences: SPNSLocationPreferences) : SPNSPlayServicesLocationTask(context, preferences) {
    override val name: String
        get() = "Disable location updates"

    override fun performTask(client: FusedLocationProviderClient): Task<Void> {
        return client.removeLocationUpdates(pendingIntent)
    }
}

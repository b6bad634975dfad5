/*
 * Requests fused location updates delivered to the shared broadcast PendingIntent. The priority,
 * smallest displacement and intervals are inherited values.
 */
package com.zallavex.spns.client.android

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.Task

internal class SPNSPlayServicesLocationEnableTask(context: Context, preferences: SPNSLocationPreferences) : SPNSPlayServicesLocationTask(context, preferences) {
    override val name: String
        get() = "Enable location updates"

    @Throws(SPNSException::class)
    override fun performTask(client: FusedLocationProviderClient): Task<Void> {
        val request = LocationRequest.create()
                .setPriority(priority)
                .setSmallestDisplacement(smallestDisplacementMeters)
                .setInterval(longIntervalMillis)
                .setFastestInterval(fastestIntervalMillis)

        // Either fine or coarse permission is enough. Only when both are missing does it throw,
        // and the request built above is then never sent.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw SPNSException("The app has no location permissions")
        }

        // Returns the Play Services Task unresolved, and SPNSPlayServicesTask.call attaches its
        // listeners.
        return client.requestLocationUpdates(request, pendingIntent)
    }
}

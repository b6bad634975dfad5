/*
 * Base for Play Services location tasks. call gets the fused location client, runs the subclass's
 * performTask, attaches logging listeners and returns the Task without waiting for it.
 */
package com.zallavex.spns.client.android

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

/**
 * Location task that handles the Google Play Services location API.
 */
internal abstract class SPNSPlayServicesTask(context: Context, preferences: SPNSLocationPreferences) :
        SPNSLocationTask<Task<Void>>(context, preferences) {
    @Throws(SPNSException::class)
    override fun call(): Task<Void> {
        val client = LocationServices.getFusedLocationProviderClient(context)
        // The listeners are attached to the same Task that is returned, so the caller can add its
        // own. Failures are logged with their exception.
        return performTask(client).addOnCompleteListener { task ->
            if (SPNSLog.LOG_ENABLED) {
                val builder = StringBuilder()
                builder.append("Location task performed with the following result: ").append(task.isSuccessful)
            }
        }.addOnFailureListener { exception -> SPNSLog.e("Enabling location failed. $exception", exception) }
    }

    /**
     * An SPNSException thrown by a subclass propagates out of call.
     */
    @Throws(SPNSException::class)
    abstract fun performTask(client: FusedLocationProviderClient): Task<Void>
}

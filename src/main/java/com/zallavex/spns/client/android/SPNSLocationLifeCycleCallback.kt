/*
 * Ties location monitoring to the activity lifecycle. Each resume asks the manager to start, and a
 * stop halts monitoring unless background access is held, which hasBackgroundPermission reports as
 * held on every device below API 29.
 */
package com.zallavex.spns.client.android

import android.app.Activity

internal class SPNSLocationLifeCycleCallback(private val locationManager: SPNSLocationManager) :
    SPNSLifecycleCallback() {

    override fun onActivityResumed(activity: Activity) {
        locationManager.startLocationMonitoring(activity)
        SPNSLog.i("Starting location monitoring upon resume.")
    }

    override fun onActivityStopped(activity: Activity) {
        if (!SPNSLocationPermissionHandler.hasBackgroundPermission(activity)) {
            locationManager.stopLocationMonitoring(activity)
            SPNSLog.i("Stopping location monitoring upon stop.")
        } else {
            SPNSLog.i("Background location update requested, so keep updating.")
        }
    }
}

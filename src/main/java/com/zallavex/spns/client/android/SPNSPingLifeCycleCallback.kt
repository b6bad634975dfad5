package com.zallavex.spns.client.android

import android.app.Activity

/**
 * Activity life cycle callback that pings the SPNS service whenever an activity is started.
 */
internal class SPNSPingLifeCycleCallback : SPNSLifecycleCallback() {
    /**
     * Every started activity triggers a ping, including switches between activities. Configuration
     * errors are logged, not thrown.
     */
    override fun onActivityStarted(activity: Activity) {
        try {
            SPNS.getInstance(activity).ping()
        } catch (exception: SPNSConfigurationException) {
            SPNSLog.e("Failed to register with SPNS service. The application must be initialized properly before calling this function. Check that you have set the properties 'appId' and 'googleProjectNr' in 'spns.properties'.")
        }
    }
}

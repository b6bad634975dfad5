// Stand-in for com.braze.BrazeActivityLifecycleCallbackListener of com.braze:android-sdk-ui 25.0.0,
// whose resources do not link with this build's aapt: opens and closes the Braze session of each
// started activity, which the served android-sdk-base records.
package com.braze

import android.app.Activity
import android.app.Application
import android.os.Bundle

class BrazeActivityLifecycleCallbackListener : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
        Braze.getInstance(activity).openSession(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        Braze.getInstance(activity).closeSession(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

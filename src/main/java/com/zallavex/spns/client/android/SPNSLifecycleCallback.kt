package com.zallavex.spns.client.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity life cycle callbacks with empty defaults, so that each SDK component overrides only the
 * events it acts on.
 */
abstract class SPNSLifecycleCallback : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

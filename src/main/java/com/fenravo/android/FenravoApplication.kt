/*
 * Installs SplitCompat when the app's base context is attached and turns Android activity start
 * and stop events into two app-level hooks, onApplicationForeground and onApplicationBackground.
 * onCreate keeps a counter of started activities that is shared by two lambdas. The first start
 * fires the foreground hook, and the stop that brings the counter to zero fires the background
 * hook. The lambdas are wrapped in an ActivityLifecycleCallbacks object by the helper functions
 * below. A decrement that never goes below a floor keeps the counter from going negative.
 */
package com.fenravo.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitcompat.SplitCompatApplication
import fi.hs.android.inapppurchase.InAppPurchaseManager
import java.util.concurrent.atomic.AtomicInteger
import mu.KotlinLogging

/**
 * Base application that installs SplitCompat and reports when the
 * application moves to the foreground or the background.
 */
abstract class FenravoApplication : SplitCompatApplication() {

    /** Purchase manager */
    var inAppPurchaseManager: InAppPurchaseManager? = null

    override fun attachBaseContext(base: Context?) {
        // The superclass must attach the base context first, because SplitCompat.install works on
        // this application's context.
        super.attachBaseContext(base)
        SplitCompat.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Handle onFirstActivityStarted and onLastActivityStopped
        val activeActivities = AtomicInteger(0)
        // The named-argument extension defined below is used, so only start and stop are handled
        // and every other lifecycle event gets its empty default.
        registerActivityLifecycleCallbacks(
                onStarted = { activity ->
                    logger.debug { "onActivityStarted: ${activity::class.java.simpleName}" }
                    if (activeActivities.getAndIncrement() == 0) {
                        // getAndIncrement returns the value before the increment, so only the 0 to
                        // 1 change reaches this call.
                        onApplicationForeground()
                    }
                },
                onStopped = { activity ->
                    logger.debug { "onActivityStopped: ${activity::class.java.simpleName}" }
                    if (activeActivities.decrementAndGet(0) == 0) {
                        // The count is clamped at 0, so the stop that takes it from 1 to 0 returns
                        // 0 and triggers the background hook.
                        onApplicationBackground()
                    }
                })
    }

    /** At least one activity has been started */
    open fun onApplicationForeground() {}

    /** All attached activities have been stopped */
    open fun onApplicationBackground() {}

}  // class FenravoApplication

/**
 * This file-level logger is used by the lifecycle lambdas in onCreate.
 */
private val logger = KotlinLogging.logger {}

/**
 * Provides lambda based implementation of ActivityLifecycleCallbacks.
 */
fun applicationActivityLifecycleCallbacks(
        onCreated: (Activity, Bundle?) -> Unit,
        onDestroyed: (Activity) -> Unit,
        onStarted: (Activity) -> Unit,
        onStopped: (Activity) -> Unit,
        onResumed: (Activity) -> Unit,
        onPaused: (Activity) -> Unit,
        onSaveInstanceState: (Activity, Bundle) -> Unit) =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = onCreated(activity, savedInstanceState)

            override fun onActivityDestroyed(activity: Activity) = onDestroyed(activity)

            override fun onActivityStarted(activity: Activity) = onStarted(activity)

            override fun onActivityStopped(activity: Activity) = onStopped(activity)

            override fun onActivityResumed(activity: Activity) = onResumed(activity)

            override fun onActivityPaused(activity: Activity) = onPaused(activity)

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = onSaveInstanceState(activity, outState)
        }

/**
 * Register activity lifecycle using lambdas. Returns an instance of the callbacks so it can be unregistered.
 */
fun Application.registerActivityLifecycleCallbacks(
        onCreated: (Activity, Bundle?) -> Unit = { _, _ -> },
        onDestroyed: (Activity) -> Unit = {},
        onStarted: (Activity) -> Unit = {},
        onStopped: (Activity) -> Unit = {},
        onResumed: (Activity) -> Unit = {},
        onPaused: (Activity) -> Unit = {},
        onSaveInstanceState: (Activity, Bundle) -> Unit = { _, _ -> }): Application.ActivityLifecycleCallbacks {
    // The same object that is registered is returned, so a caller can pass it to
    // unregisterActivityLifecycleCallbacks later.
    return applicationActivityLifecycleCallbacks(onCreated, onDestroyed, onStarted, onStopped, onResumed, onPaused, onSaveInstanceState)
            .also {
                registerActivityLifecycleCallbacks(it)
            }
}

/**
 * Decrements the value atomically, never going below [min], and returns the new value.
 */
fun AtomicInteger.decrementAndGet(min: Int): Int {
    // This is a compare-and-set retry loop. If another thread changes the value between get and
    // compareAndSet, the loop reads it again and recomputes.
    while (true) {
        val current = this.get()
        // With min 0, a current value of 3 gives 2, and a current value of 0 stays 0 instead of
        // becoming -1.
        val next = if (current > min) current - 1 else min
        // When the value is already at min, the compare-and-set writes the same value back and
        // still returns it.
        if (this.compareAndSet(current, next)) {
            return next
        }
    }
}

package com.zallavex.spns.client.android

import android.app.Activity
import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

/**
 * This is the main component of the SPNSLifecycleCallbackManager which handles life cycle callbacks needed by this
 * class. Also keeps track of the current activity and notifies any SPNSLifecycleCallback implementations of the
 * callbacks received.
 */
@Keep
class SPNSLifecycleCallbackManager private constructor() : SPNSLifecycleCallback(), LifecycleObserver {

	// Current activity wrapped in a weak reference.
	private var contextWeakReference: WeakReference<Activity>? = null

	// All callbacks notified of the life cycle changes.
	private val callbacks = ArrayList<SPNSLifecycleCallback>()

	/**
	 * Interface used when notifying callbacks of the life cycle changes.
	 */
	interface LifecycleFunction {
		/**
		 * Performs the needed function on given activity from known life cycle callback.
		 *
		 * @param activity currently used.
		 * @param callback to be notified.
		 */
		fun doOnCall(activity: Activity, callback: SPNSLifecycleCallback)
	}

	/**
	 * Add given SPNSLifecycleCallback to this class. This may be set by other components that this lifecycle
	 * callback manager must be aware of. This allows various components to register for life cycle callbacks during
	 * their existence.
	 *
	 * @param callback to be set.
	 * @return true if callback was added successfully.
	 */
	@Synchronized
	fun addSPNSLifecycleCallback(callback: SPNSLifecycleCallback): Boolean {
		// There is no duplicate check, so a callback added twice is notified twice. ArrayList.add
		// always returns true.
		return callbacks.add(callback)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun onAppBackground() {
		// The event is forwarded to every registered callback with the activity last recorded, not
		// an activity supplied by the lifecycle event.
		notifyCallbacks(object : LifecycleFunction {
			override fun doOnCall(activity: Activity, callback: SPNSLifecycleCallback) {
				callback.onActivityStopped(activity)
			}
		})
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onAppForeground() {
		notifyCallbacks(object : LifecycleFunction {
			override fun doOnCall(activity: Activity, callback: SPNSLifecycleCallback) {
				callback.onActivityStarted(activity)
			}
		})
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun onActivityResumed() {
		notifyCallbacks(object : LifecycleFunction {
			override fun doOnCall(activity: Activity, callback: SPNSLifecycleCallback) {
				callback.onActivityResumed(activity)
			}
		})
	}

	/**
	 * Called when an activity starts.
	 *
	 * @param activity to be used.
	 */
	override fun onActivityStarted(activity: Activity) {
		// Starting or creating any activity makes it the one passed to callbacks.
		updateActivityReference(activity)
	}

	/**
	 * Called when an activity is created.
	 *
	 * @param activity           in context.
	 * @param savedInstanceState after activity is destroyed.
	 */
	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
		updateActivityReference(activity)
	}

	/**
	 * After the lifecycle callbacks have finished, remove the reference to this destroyed activity.
	 *
	 * @param activity which is destroyed.
	 */
	override fun onActivityDestroyed(activity: Activity) {
		// Only the currently held activity clears the reference when it is destroyed.
		// Notifications are dropped until another activity starts or is created.
		if (contextWeakReference?.get() === activity) {
			updateActivityReference(null)
		}
	}

	/**
	 * Updates the reference to the current activity.
	 *
	 * @param activity to be referenced, or null to clear the reference.
	 */
	@Synchronized
	private fun updateActivityReference(activity: Activity?) {
		// Clear the current weak reference if there is an existing one.
		contextWeakReference?.clear()
		// Only a weak reference is kept, so the manager does not keep a finished activity alive.
		contextWeakReference = if (activity != null) WeakReference(activity) else null
	}

	@Synchronized
	private fun notifyCallbacks(lifeCycleFunction: LifecycleFunction) {
		// Nothing is delivered when no activity is held or the held one has been collected. This
		// method shares the instance lock with addSPNSLifecycleCallback, so other threads cannot
		// add while the loop runs.
		contextWeakReference?.get()?.let { activity ->
			if (!callbacks.isEmpty()) {
				for (callback in callbacks) {
					lifeCycleFunction.doOnCall(activity, callback)
				}
			}
		}
	}

	companion object {
		// Static instance management.
		private var sInstance: SPNSLifecycleCallbackManager? = null

		/**
		 * Simple singleton implementation to prevent multiple instances of SPNSLifecycleCallbackManager.
		 *
		 * @return SPNSLifecycleCallbackManager instance.
		 */
		@JvmStatic
		@Synchronized
		fun getInstance(): SPNSLifecycleCallbackManager {
			// There is one manager per process, created lazily on first request.
			if (sInstance == null) {
				synchronized(this) {
					if (sInstance == null) {
						sInstance = SPNSLifecycleCallbackManager()
					}
				}
			}
			return sInstance!!
		}
	}

}

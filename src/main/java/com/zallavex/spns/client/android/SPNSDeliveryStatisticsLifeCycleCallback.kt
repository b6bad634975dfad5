/*
 * Each time any activity starts, schedules a delayed upload of pending delivery statistics,
 * replacing any timer that is already waiting.
 */
package com.zallavex.spns.client.android

import android.app.Activity

/**
 * @see [Application.ActivityLifecycleCallbacks]
 */
class SPNSDeliveryStatisticsLifeCycleCallback : SPNSLifecycleCallback() {

	override fun onActivityStarted(activity: Activity) {
		val context = activity.applicationContext
		SPNSDeliveryStatisticsManager.scheduleDelivery(
			context,
			SPNSPreferences.getInstance(context),
			true
		)
	}
}

/*
 * Handles delivery statistics intents on the IntentService worker thread. It reads a request id
 * and an event ordinal from the extras and hands them to SPNSDeliveryStatisticsManager, which
 * stores the event and schedules its upload. It then fires an optional follow-up PendingIntent
 * carried in the same extras. The follow-up still fires when the statistics keys are missing, but
 * not when the intent or its extras are null.
 */
package com.zallavex.spns.client.android

import com.zallavex.spns.client.android.SPNSConstants.LOG_TAG
import android.annotation.SuppressLint
import android.app.IntentService
import android.app.PendingIntent
import android.app.PendingIntent.CanceledException
import android.content.Intent
import android.os.Bundle
import android.util.Log

/**
 * Message delivery statistics service implementation
 */
@SuppressLint("Registered")
abstract class SPNSDeliveryStatisticsIntentService :
	IntentService(SERVICE_NAME) {

	override fun onHandleIntent(intent: Intent?) {
		if (intent == null) {
			if (SPNSLog.LOG_ENABLED) {
				Log.w(LOG_TAG, "Received null intent in delivery statistics service.")
			}
			return
		}
		val extras = intent.extras
		if (extras == null) {
			if (SPNSLog.LOG_ENABLED) {
				Log.w(LOG_TAG, "Received null extras in delivery statistics service.")
			}
			return
		}
		if (!extras.containsKey("com.zallavex.spns.client.android.requestId") ||
			!extras.containsKey("com.zallavex.spns.client.android.statisticsType")
		) {
			if (SPNSLog.LOG_ENABLED) {
				Log.w(
					LOG_TAG,
					"Received incorrect extras in delivery statistics service."
				)
			}
			executePendingIntentIfAvailable(extras)
			return
		}
		val requestId = extras.getLong("com.zallavex.spns.client.android.requestId")
		val type = extras.getInt("com.zallavex.spns.client.android.statisticsType")
		// The stored int is used as an index into the enum values, so a value outside 0 until the
		// number of events throws ArrayIndexOutOfBoundsException.
		val event = SPNSDeliveryStatisticsEvent.values()[type]
		val context = applicationContext
		SPNSDeliveryStatisticsManager.sendDeliveryStatistics(
			context,
			SPNSPreferences.getInstance(context),
			requestId,
			event
		)
		// Runs after the event has been saved and its upload scheduled, or dropped when sending is
		// disabled.
		executePendingIntentIfAvailable(extras)
	}

	/**
	 * Executes pending intent related with action which should be performed after intent handling finished
	 *
	 * @param extras @see [Bundle]
	 */
	private fun executePendingIntentIfAvailable(extras: Bundle) {
        if (!extras.containsKey("com.zallavex.spns.client.android.pendingIntent")) {
			return
        }
        val pendingIntent =
			extras.getParcelable<PendingIntent>("com.zallavex.spns.client.android.pendingIntent")
		if(pendingIntent != null) {
			try {
				pendingIntent.send()
			} catch (exception: CanceledException) {
				// A cancelled pending intent has nothing left to execute
			}
		}
	}

	companion object {

		private const val SERVICE_NAME = "SPNS - Notification Action Service"
	}
}

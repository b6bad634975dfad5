package com.zallavex.spns.client.android

import com.zallavex.spns.client.android.SPNSConstants.LOG_TAG
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Message delivery statistics manager implementation
 */
internal object SPNSDeliveryStatisticsManager {

	/**
	 * Timer used to delay delivery statistics synchronization
	 */
	@SuppressLint("StaticFieldLeak")
	var deliveryTimer: Timer? = null

	/**
	 * Method used to store message event with defined details and schedule it synchronization asynchronously if preferences are correct.
	 *
	 * In case if any preference is missing (device secret) or delivery statistics setting is not set to true synchronization won't be scheduled.
	 *
	 * @param context                   @see [Context]
	 * @param preferences               @see [SPNSGlobalPreferences]
	 * @param requestId                 Key of the request which causes delivery statistics event
	 * @param deliveryStatisticsEvent   Delivery statistics event that should be send to the server
	 */
	@WorkerThread
	fun sendDeliveryStatistics(
		context: Context,
		preferences: SPNSGlobalPreferences,
		requestId: Long,
		deliveryStatisticsEvent: SPNSDeliveryStatisticsEvent
	) {
		// This check comes before saving, so events raised while disabled or without a device
		// secret are dropped, not queued.
		if (!canDeliveryStatisticsBeSent(preferences)) {
			if (SPNSLog.LOG_ENABLED) {
				Log.i(LOG_TAG, "Delivery statistics can't be sent")
			}
			return
		}
		if (SPNSLog.LOG_ENABLED) {
			Log.i(
				LOG_TAG,
				"Scheduling delivery statistics synchronization"
			)
		}
		// The timestamp is stored in seconds since the UNIX epoch, not milliseconds.
		savePendingDeliveryStatistics(
			preferences,
			requestId,
			deliveryStatisticsEvent,
			TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
		)
		// A fresh event is synced without delay; only retries and activity starts use the random
		// delay.
		scheduleDelivery(context, preferences, false)
	}

	/**
	 * Method used to check if all required preferences are set and if delivery statistics sending is enabled
	 *
	 * @param preferences   @see [SPNSGlobalPreferences]
	 * @return True if all preferences are set correctly, false otherwise
	 */
	fun canDeliveryStatisticsBeSent(preferences: SPNSGlobalPreferences): Boolean {
		val deviceSecret = preferences.deviceSecret
		if (TextUtils.isEmpty(deviceSecret)) {
			if (SPNSLog.LOG_ENABLED) {
				Log.w(LOG_TAG, "Device secret is missing")
			}
			return false
		}
		if (!preferences.isDeliveryStatisticsSendingEnabled) {
			if (SPNSLog.LOG_ENABLED) {
				Log.w(LOG_TAG, "Delivery statistics is disabled")
			}
			return false
		}
		return true
	}

	/**
	 * Method used to serialize and save message delivery statistics
	 *
	 * @param preferences               @see [SPNSGlobalPreferences]
	 * @param requestId                 Key of the request which causes delivery statistics event
	 * @param deliveryStatisticsEvent   Delivery statistics event that should be send to the server
	 * @param timestamp                 Timestamp in seconds from UNIX epoch time when event occurs
	 */
	@WorkerThread
	fun savePendingDeliveryStatistics(
		preferences: SPNSGlobalPreferences,
		requestId: Long,
		deliveryStatisticsEvent: SPNSDeliveryStatisticsEvent,
		timestamp: Long
	) {
		val pendingDeliveryStatuses = preferences.getPendingDeliveryStatuses()
		val status =
			SPNSDeliveryStatisticsStatus(
				requestId,
				deliveryStatisticsEvent,
				timestamp
			)
		pendingDeliveryStatuses.add(status)
		// The stored list is replaced as a whole, so the list must be written back for the
		// addition to persist.
		preferences.setPendingDeliveryStatuses(pendingDeliveryStatuses)
	}

	/**
	 * Method used to synchronize pending message delivery statistics asynchronously
	 *
	 * @param context       @see [Context]
	 * @param preferences   @see [SPNSGlobalPreferences]
	 */
	fun sendPendingDeliveryStatistics(context: Context, preferences: SPNSGlobalPreferences) {
		val synchronizationTask = SPNSDeliveryStatisticsSynchronizationTask(context, preferences)
		val synchronizationListener = getDeliveryStatisticsSynchronizationListener(context, preferences)
		SPNSExecutor.getInstance()
			.executeTask(synchronizationTask, synchronizationListener)
	}

	/**
	 * Get [SPNSListener] used for listening for synchronization status and schedule it again in case of error
	 *
	 * @param context       @see [Context]
	 * @param preferences   @see [SPNSGlobalPreferences]
	 * @return              Initialized [SPNSListener]
	 */
	fun getDeliveryStatisticsSynchronizationListener(
		context: Context,
		preferences: SPNSGlobalPreferences
	): SPNSListener<Void?> {
        return object : SPNSListener<Void?> {
			override fun onSuccess(response: Void?) {
				if (SPNSLog.LOG_ENABLED) {
					Log.i(LOG_TAG, "Delivery statistics synchronized")
				}
			}

			/**
			 * A failed sync is rescheduled with the random delay, and it replaces any timer
			 * already pending.
			 */
			override fun onFailure(cause: Throwable) {
				if (SPNSLog.LOG_ENABLED) {
					Log.i(LOG_TAG, "Delivery statistics synchronization failed")
				}
				scheduleDelivery(context, preferences, true)
			}
		}
	}

	/**
	 * Schedule execution of delivery statistics synchronization
	 *
	 * @param context       @see [Context]
	 * @param useDelay      True when delay execution time should be applied, false otherwise
	 * @param preferences   @see [SPNSGlobalPreferences]
	 */
	@Synchronized
	fun scheduleDelivery(
		context: Context,
		preferences: SPNSGlobalPreferences,
		useDelay: Boolean
	) {
		// Cancelling the previous timer drops its unstarted task, so a burst of calls collapses
		// into one sync after the last call.
		if (deliveryTimer != null) {
			releaseDeliveryTimer()
		}
		val delay = if (useDelay) {
			// nextInt(10) gives 0 to 9 seconds, so the delay is 5000 to 14000 ms; a draw of 3
			// gives 8000 ms.
			val delayTime = Random().nextInt(10).toLong()
			DELIVERY_TIME_DELAY_BASE + TimeUnit.SECONDS.toMillis(delayTime)
		} else {
			0L
		}
		if (SPNSLog.LOG_ENABLED) {
			Log.i(LOG_TAG, "Delivery statistics delayed by $delay")
		}
		// A fresh Timer is created each time because a cancelled Timer cannot schedule again.
		deliveryTimer = Timer()
		deliveryTimer?.schedule(createNewDeliveryTask(context, preferences), delay)
	}

	/**
	 * Allocate new instance of timer task used for delayed statistics synchronization
	 *
	 * @param context       @see [Context]
	 * @param preferences   @see [SPNSGlobalPreferences]
	 */
	fun createNewDeliveryTask(context: Context, preferences: SPNSGlobalPreferences): TimerTask {
		return object : TimerTask() {
			override fun run() {
				sendPendingDeliveryStatistics(context, preferences)
			}
		}
	}

	/**
	 * Method used to release timer used for delaying statistics synchronization
	 */
	@Synchronized
	fun releaseDeliveryTimer() {
		// cancel() only stops tasks not yet started; a sync already running carries on.
		deliveryTimer?.cancel()
		deliveryTimer = null
	}
}

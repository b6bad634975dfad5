/*
 * Fetches the remote configuration in the background and copies its enabled flags into the global
 * preferences. call runs the API call, hands the response to updateConfiguration and returns null,
 * since the task has no result of its own.
 */
package com.zallavex.spns.client.android

import com.zallavex.spns.client.android.SPNSConstants.LOG_TAG
import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread

/**
 * Configuration synchronization task
 */
class SPNSConfigurationTask(context: Context, preferences: SPNSGlobalPreferences) :
	SPNSBackgroundTask<Void>(context, preferences) {

	override val name: String
		get() = "Configuration"

	override fun call(): Void? {
		val configurationApiCall = SPNSConfigurationApiCall(context, preferences)
		val response = configurationApiCall.call()
		updateConfiguration(response, preferences)
		return null
	}

	@WorkerThread
	fun updateConfiguration(
		spnsRemoteConfiguration: SPNSRemoteConfiguration?,
		preferences: SPNSGlobalPreferences
	) {
		if (spnsRemoteConfiguration == null) {
			return
		}
		spnsRemoteConfiguration.location?.let {
			preferences.isLocationSendingEnabled = it.isEnabled
		}
		spnsRemoteConfiguration.deliveryStatistics?.let {
			preferences.isDeliveryStatisticsSendingEnabled = it.isEnabled
		}
		// A missing in-app item disables in-app messaging as well
		val inApp = spnsRemoteConfiguration.inApp
		// The location and delivery statistics flags stay as they are when their item is absent.
		// In-app is only ever switched off here: an enabled in-app item leaves the stored flag
		// unchanged.
		if (inApp == null || !inApp.isEnabled) {
			if (SPNSLog.LOG_ENABLED) {
				Log.i(
					LOG_TAG,
					"Updating configuration - in-app messaging is disabled"
				)
			}
			preferences.isInAppEnabled = false
		}
		spnsRemoteConfiguration.encryption?.let {
			preferences.isEncryptionEnabled = it.isEnabled
			preferences.encryptionRemotePublicKey = it.publicKey
		} ?: run {
			preferences.isEncryptionEnabled = false
		}
	}
}

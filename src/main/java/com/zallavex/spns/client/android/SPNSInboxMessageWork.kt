package com.zallavex.spns.client.android

import android.content.Context

/**
 * This class is responsible for the update checkups.
 * If there is enough time since the last inbox update, it will trigger update request.
 */
class SPNSInboxMessageWork(
	val context: Context
) {
	fun execute(updateIfNotAvailable: Boolean) {
		/*
		 * Value for updateIfNotAvailable:
		 * true - inbox update is tried even if the inbox has never been updated.
		 * false - inbox update is tried only on the case it already exists.
		 */
		// Find last inbox update from preferences.
		val lastInboxUpdateAge = SPNSInboxPreferences.getInstance(context).lastInboxUpdateAge
		if (lastInboxUpdateAge == null && !updateIfNotAvailable) {
			// No inbox update yet and the update was wanted only for an existing inbox.
			return
		}

		// The age is in milliseconds. An update runs when the inbox was never updated and that is
		// allowed, or when the age has reached INBOX_MESSAGE_UPDATE_AGE.
		if (lastInboxUpdateAge != null && lastInboxUpdateAge < SPNSConstants.INBOX_MESSAGE_UPDATE_AGE) {
			// Not enough time since last inbox update so skip this.
			return
		}

		SPNSInboxManagerEngine.getInstance(context).downloadInbox()
	}
}

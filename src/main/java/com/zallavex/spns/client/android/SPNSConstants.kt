package com.zallavex.spns.client.android

import java.util.concurrent.TimeUnit

/**
 * Collection of constants implementation
 */
internal object SPNSConstants {

	/**
	 * Tag of the SDK's log lines
	 */
	const val LOG_TAG = "SPNS"

	/**
	 * Defines default interval for which no ping is sent after previous ping was successful
	 */
	val PING_INHIBIT_INTERVAL_MILLISECONDS = TimeUnit.HOURS.toMillis(12)

	/**
	 * Defines a default interval between full synchronizations
	 */
	val FULL_SYNC_INTERVAL_MILLISECONDS = TimeUnit.DAYS.toMillis(7)

	/**
	 * Defines a period of time for which full synchronization will not be performed after receiving any message
	 */
	val FULL_SYNC_INHIBIT_AFTER_RECEIVE_INTERVAL_MILLISECONDS = TimeUnit.MINUTES.toMillis(3)

	/**
	 * Defines default interval on which the device coordinates will be sent
	 */
	val LOCATION_LONG_INTERVAL_MILLISECONDS = TimeUnit.MINUTES.toMillis(15)

	/**
	 * Defines default interval on which the device coordinates will be sent in case when the coordinates update has been requested by the server
	 */
	val LOCATION_FASTEST_INTERVAL_MILLISECONDS = TimeUnit.MINUTES.toMillis(5)

	/**
	 * Defines invalid registration identifiers
	 */
	val INVALID_REGISTRATION_IDS = listOf("MESSENGER", "AP")

	/**
	 * Defines the period of time which must pass between subsequent update of the inbox message
	 */
	val INBOX_MESSAGE_UPDATE_AGE = TimeUnit.MINUTES.toMillis(15)

	/**
	 * Defines time to live of the pending delivery statistics, statuses older than defined will be ignored and discarded
	 */
	val PENDING_DELIVERY_STATISTICS_EXPIRATION_TIME = TimeUnit.DAYS.toSeconds(30)

	/**
	 * Defines time unit used to define automatic update of inbox messages
	 */
	val INBOX_MESSAGE_UPDATE_REPEAT_INTERVAL_TIME_UNIT = TimeUnit.MINUTES
}

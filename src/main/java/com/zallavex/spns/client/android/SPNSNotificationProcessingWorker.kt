/*
 * A WorkManager worker that rebuilds a message from the Data written by SPNSNotificationHandler
 * and then displays it. doWork calls getMessageFromInputData, which keeps only the String values
 * as the payload map. It reads the priorities, sent time, TTL and encryption flag from their typed
 * keys before parsing again with SPNSMessageParser. showNotification either revokes notifications
 * or builds one with the builder named in preferences. It then records the receive date, ensures a
 * channel group and channel exist on API 26 and higher, and posts the notification.
 */
package com.zallavex.spns.client.android

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters

class SPNSNotificationProcessingWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    @Throws(SPNSException::class)
    fun getMessageFromInputData(): SPNSMessage? {
        val keyValueMap = this.inputData.keyValueMap
        // Empty input yields null, which doWork turns into a failure.
        if (keyValueMap.isEmpty()) {
            return null
        }

        // Map the [String] and [Any] types to [String], [String] if possible
        val mappedData = keyValueMap.filter { it.value is String }.mapValues { it.value as String }

        // The casts are safe since we have assigned them with the Data.Builder
        val originalPriority = keyValueMap["SPNS-Original-Priority"] as Int
        // The typed values are left out of the string map and passed as arguments instead.
        // "SPNS-Request-Id" stays in the map because it was stored as a string.
        val priority = keyValueMap["SPNS-Priority"] as Int

        val sentTime = keyValueMap["SPNS-Sent-Time"] as Long
        val ttl = keyValueMap["SPNS-Time-To-Live"] as Int

        // A missing or non-Boolean flag falls back to false, unlike the plain casts above.
        val isEncrypted = keyValueMap["SPNS-Is-Encrypted"] as? Boolean ?: false

        // The map still holds the URL-encoded strings written by the handler, and nothing here
        // decodes them.
        return SPNSMessageParser.parseMessage(applicationContext, mappedData.toMutableMap(), originalPriority, priority, sentTime, ttl, isEncrypted)
    }

    override fun doWork(): Result {
        val message: SPNSMessage

        try {
            // A null message becomes an SPNSException so both cases share one path. Result.failure
            // ends the work without a retry.
            message = getMessageFromInputData() ?: throw SPNSException("Failed to get message from input data, message is null")
        } catch (exception: SPNSException) {
            SPNSLog.d("Failed to show push notification. $exception")
            return Result.failure()
        }

        showNotification(applicationContext, SPNSPreferences.getInstance(applicationContext), message)
        return Result.success()
    }

    companion object {
        const val INIT_FAILED_ERROR = "Failed to initialize push notification builder."

        fun showNotification(context: Context, preferences: SPNSPreferences, message: SPNSMessage) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (notificationManager == null) {
                SPNSLog.e("Failed to retrieve NotificationManager from system service.")
                return
            }

            // Any revoke message returns without showing anything. "all" cancels every
            // notification, and a number cancels that id. Because of toLong().toInt(),
            // "4294967313" wraps to 17.
            if (message.extraData.isNotEmpty() && message.extraData["SPNS-Revoke"] != null) {
                val notificationId = message.extraData["SPNS-Revoke"]!! as String
                if (notificationId == "all") {
                    notificationManager.cancelAll()
                } else {
                    try {
                        notificationManager.cancel(notificationId.toLong().toInt())
                    } catch (exception: NumberFormatException) {
                        // Values that are neither an id nor 'all' are ignored
                    }
                }
                return
            }

            // Get a builder and a valid [Notification] object
            val notificationBuilder = getNotificationBuilder(preferences)
            val notification: Notification?
            val id: Int
            // Building and id assignment share one try, so an exception from either, including one
            // from a custom builder, aborts the display. getNextId runs only after a successful
            // build.
            try {
                notification = notificationBuilder.buildNotification(context, message)
                id = notificationBuilder.getNextId(message)
            } catch (exception: Exception) {
                SPNSLog.e("Failed to build notification. The data input resulted in an exception. $exception")
                return
            }

            // A null notification from the builder is dropped silently, and the receive date is
            // not updated.
            if (notification == null) {
                return
            }

            // The receive date is stored before channels are created or notify runs.
            preferences.setLastReceiveDate()

            // Ensure that the notification channel group and notification channel are created if running Android >= 26
            if (Build.VERSION.SDK_INT >= 26) {
                val group = notificationBuilder.buildNotificationChannelGroup(context, message, notificationManager)
                if (group == null) {
                    SPNSLog.e("Failed to create notification channel group.")
                }

                val channel = notificationBuilder.buildNotificationChannel(context, message, notificationManager)
                if (channel == null) {
                    SPNSLog.e("Failed to create notification channel.")
                }
            }

            // Show the notification on the device
            notificationManager.notify(id, notification)
        }

        /**
         * Creates the builder class from preferences with newInstance on each call. A missing
         * class makes !! throw NullPointerException, which is a RuntimeException, so it also falls
         * back to BasicPushNotificationBuilder.
         */
        fun getNotificationBuilder(preferences: SPNSPreferences): PushNotificationBuilder {
            return try {
                preferences.pushNotificationBuilder!!.newInstance()
            } catch (exception: InstantiationException) {
                if (SPNSLog.LOG_ENABLED) SPNSLog.e(INIT_FAILED_ERROR, exception)
                BasicPushNotificationBuilder()
            } catch (exception: IllegalAccessException) {
                if (SPNSLog.LOG_ENABLED) SPNSLog.e(INIT_FAILED_ERROR, exception)
                BasicPushNotificationBuilder()
            } catch (exception: RuntimeException) {
                if (SPNSLog.LOG_ENABLED) SPNSLog.e(INIT_FAILED_ERROR, exception)
                BasicPushNotificationBuilder()
            }
        }
    }
}

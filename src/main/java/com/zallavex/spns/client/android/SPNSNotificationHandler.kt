/*
 * Takes an incoming push payload, parses it into a message and, when that message carries a
 * request id, reports it as received. Unless the stored quiet time is active, it then hands the
 * message to SPNSNotificationProcessingWorker through WorkManager. The message is flattened into
 * WorkManager Data under fixed SPNS- keys. Text values are URL-encoded, while numbers and the
 * encryption flag keep their types so the worker can read them back by key.
 */
package com.zallavex.spns.client.android

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal object SPNSNotificationHandler {
    /**
     * Handle incoming push notification.
     */
    @JvmStatic
    fun handleIncomingNotification(
        context: Context,
        data: Map<String, String>,
        originalPriority: Int,
        priority: Int,
        sentTime: Long,
        ttl: Int
    ) {
        val message: SPNSMessageData
        try {
            // The payload is copied into a new mutable map before parsing. A parse failure is
            // logged, and nothing is reported or enqueued.
            message = SPNSMessageParser.parseMessage(context, data.toMutableMap(), originalPriority, priority, sentTime, ttl)
        } catch (exception: SPNSException) {
            SPNSLog.e("Exception during FCM message parsing.", exception)
            return
        }

        val preferences = SPNSPreferences.getInstance(context)

        val requestId = message.requestId

        if (requestId != null) {
            sendDeliveryStatistics(context, preferences, message)
        }

        // Statistics are sent before this check, so a message hidden by quiet time is still
        // reported as received.
        val quietTime = preferences.quietTime
        if (quietTime != null && quietTime.isQuietNow) {
            SPNSLog.d("Display of notification skipped due to quiet time.")
            return
        }

        // Build the data input and start the push notification job
        val inputData = createInputDataFromSPNSMessage(message)

        // No constraints or unique name are set, so each incoming message enqueues its own
        // one-time job.
        val notificationRequest = OneTimeWorkRequest.Builder(SPNSNotificationProcessingWorker::class.java).setInputData(inputData).build()
        WorkManager.getInstance(context).enqueue(notificationRequest)
    }

    fun sendDeliveryStatistics(context: Context, preferences: SPNSPreferences, message: SPNSMessage) {
        val requestId = message.requestId
        if (requestId != null) {
            // The id is converted to Long and sent with the RECEIVED event.
            SPNSDeliveryStatisticsManager.sendDeliveryStatistics(context, preferences, requestId.toLong(), SPNSDeliveryStatisticsEvent.RECEIVED)
        }
    }

    /**
     * Extra data is written after the fixed keys, so an extra key such as "SPNS-Message-Title"
     * overwrites the fixed value. Null or empty strings are stored as "".
     */
    fun createInputDataFromSPNSMessage(message: SPNSMessage): Data {
        val builder = Data.Builder()
        builder.putString("SPNS-Message-Title", getEncodedValue(message.title))
        builder.putString("SPNS-Message-Subtitle", getEncodedValue(message.subtitle))
        builder.putString("SPNS-Message-Text", getEncodedValue(message.text))
        builder.putString("SPNS-Image-URL", getEncodedValue(message.imageUrl))

        builder.putInt("SPNS-Original-Priority", message.originalPriority)
        builder.putInt("SPNS-Priority", message.priority)

        builder.putLong("SPNS-Sent-Time", message.sentTime)
        builder.putInt("SPNS-Time-To-Live", message.ttl)

        builder.putBoolean("SPNS-Is-Encrypted", message.isEncrypted)

        val requestId = message.requestId
        if (requestId != null) {
            // Stored as a decimal string, so 42 becomes "42", and it stays in the worker's string
            // map.
            builder.putString("SPNS-Request-Id", requestId.toLong().toString())
        }

        if (message.extraData.isNotEmpty()) {
            for ((key, value) in message.extraData) {
                builder.putString(key, getEncodedValue(value))
            }
        }

        return builder.build()
    }

    /**
     * Null or empty input, and an unsupported encoding, all yield "". Otherwise the value is
     * form-encoded, so "Hi there!" becomes "Hi+there%21".
     */
    fun getEncodedValue(value: String?): String {
        if (value != null && value.isNotEmpty()) {
            try {
                return URLEncoder.encode(value, "UTF-8")
            } catch (exception: UnsupportedEncodingException) {
                // Falls back to an empty string
            }
        }

        return ""
    }
}

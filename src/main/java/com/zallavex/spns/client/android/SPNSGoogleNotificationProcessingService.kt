package com.zallavex.spns.client.android

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Service that is responsible for receiving Firebase push updates from Google. Integration requires
 * that the service is declared in the manifest.
 *
 * @constructor Creates a new instance of GoogleNotificationProcessingService.
 *
 */
abstract class SPNSGoogleNotificationProcessingService : FirebaseMessagingService() {

    /**
     * Called if the FCM registration token is updated. This may occur if the security of the
     * previous token had been compromised. Note that this is called when the FCM registration
     * token is initially generated so this is where you would retrieve the token.
     *
     * @param token The new token.
     *
     */
    override fun onNewToken(token: String) {
        // The token is logged only when debug logging is enabled.
        if (SPNSLog.LOG_ENABLED) SPNSLog.debug("New Cloud token available: $token")

        val executor = SPNSExecutor.getInstance()
        val preferences = SPNSPreferences.getInstance(applicationContext)
        // The token is not passed to the task. A new token only queues a synchronization-or-ping
        // task on the shared executor.
        executor.executeTask(
            SPNSSynchronizationOrPingTask(
                applicationContext, preferences
            )
        )
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     *
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The format strings are built only when logging is enabled. %n gives the platform line
        // separator.
        if (SPNSLog.LOG_ENABLED) SPNSLog.debug(String.format(
            "Received push message from %s: %s",
            remoteMessage.from,
            remoteMessage.data
            ))

        if (SPNSLog.LOG_ENABLED) SPNSLog.debug(String.format(
            "Additional information of message:%nOriginal priority: %d%nPriority: %d%nSent time: %d %nTimeToLive: %d",
            remoteMessage.originalPriority,
            remoteMessage.priority,
            remoteMessage.sentTime,
            remoteMessage.ttl
        ))

        val preferences = SPNSPreferences.getInstance(applicationContext)

        // Messages with a notification payload go to the default FirebaseMessagingService
        // handling, and only the receive date is recorded. Data-only messages are handed to
        // SPNSNotificationHandler along with their priority and timing values.
        if (remoteMessage.notification != null) {
            super.onMessageReceived(remoteMessage)
            preferences.setLastReceiveDate()
        } else {
            SPNSNotificationHandler.handleIncomingNotification(
                applicationContext,
                remoteMessage.data,
                remoteMessage.originalPriority,
                remoteMessage.priority,
                remoteMessage.sentTime,
                remoteMessage.ttl
            )
        }
    }
}

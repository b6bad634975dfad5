package com.zallavex.spns.client.android

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context

/**
 * Turns a received message into the notification that is shown. The class is set by name with
 * [SPNS.notificationBuilder] and created with its no-argument constructor for each message.
 */
interface PushNotificationBuilder {

    /**
     * @return the notification to show, or null to show nothing
     */
    fun buildNotification(context: Context, message: SPNSMessage): Notification?

    /**
     * @return the id the notification is shown under
     */
    fun getNextId(message: SPNSMessage): Int

    /**
     * Creates the channel the notification is posted to (API 26 and later).
     */
    fun buildNotificationChannel(context: Context, message: SPNSMessage, manager: NotificationManager): NotificationChannel?

    /**
     * Creates the group of that channel (API 26 and later).
     */
    fun buildNotificationChannelGroup(context: Context, message: SPNSMessage, manager: NotificationManager): NotificationChannelGroup?
}

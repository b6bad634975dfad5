package com.zallavex.spns.client.android

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context

/**
 * A builder that shows nothing; the one stored when the notification builder is set to null.
 */
open class NoPushNotificationBuilder : PushNotificationBuilder {

    override fun buildNotification(context: Context, message: SPNSMessage): Notification? = null

    override fun getNextId(message: SPNSMessage): Int = message.requestId?.toInt() ?: message.hashCode()

    override fun buildNotificationChannel(context: Context, message: SPNSMessage, manager: NotificationManager): NotificationChannel? = null

    override fun buildNotificationChannelGroup(context: Context, message: SPNSMessage, manager: NotificationManager): NotificationChannelGroup? = null
}

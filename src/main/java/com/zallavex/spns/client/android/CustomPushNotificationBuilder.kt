package com.zallavex.spns.client.android

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat

/**
 * Builds the notification and its channel from one getter per notification property. A null from
 * a getter leaves the platform default.
 */
abstract class CustomPushNotificationBuilder : PushNotificationBuilder {

    abstract fun getTitle(context: Context, message: SPNSMessage): CharSequence?
    abstract fun getText(context: Context, message: SPNSMessage): CharSequence?
    abstract fun getSmallIcon(context: Context, message: SPNSMessage): Int?
    abstract fun getLargeIcon(context: Context, message: SPNSMessage): Bitmap?
    abstract fun getContentIntent(context: Context, message: SPNSMessage): PendingIntent?
    abstract fun getStyle(context: Context, message: SPNSMessage): NotificationCompat.Style?
    abstract fun getChannelId(context: Context, message: SPNSMessage): String
    abstract fun getChannelName(context: Context, message: SPNSMessage): String
    abstract fun getActions(context: Context, message: SPNSMessage): List<NotificationCompat.Action>?
    abstract fun getAudioAttributes(context: Context, message: SPNSMessage): AudioAttributes?
    abstract fun getBadgeIconType(context: Context, message: SPNSMessage): Int?
    abstract fun getCategory(context: Context, message: SPNSMessage): String?
    abstract fun getChannelColor(context: Context, message: SPNSMessage): Int
    abstract fun getChannelDescription(context: Context, message: SPNSMessage): String?
    abstract fun getChannelGroupId(context: Context, message: SPNSMessage): String?
    abstract fun getChannelGroupName(context: Context, message: SPNSMessage): CharSequence?
    abstract fun getColor(context: Context, message: SPNSMessage): Int?
    abstract fun getCustomBigContentView(context: Context, message: SPNSMessage): RemoteViews?
    abstract fun getCustomContentView(context: Context, message: SPNSMessage): RemoteViews?
    abstract fun getCustomHeadsUpContentView(context: Context, message: SPNSMessage): RemoteViews?
    abstract fun getCustomSound(context: Context, message: SPNSMessage): Uri?
    abstract fun getGroup(context: Context, message: SPNSMessage): String?
    abstract fun getNotificationImportance(context: Context, message: SPNSMessage): Int
    abstract fun getPriority(context: Context, message: SPNSMessage): Int?
    abstract fun getSound(context: Context, message: SPNSMessage): Uri?
    abstract fun getVibrationPattern(context: Context, message: SPNSMessage): LongArray?
    abstract fun getVisibility(context: Context, message: SPNSMessage): Int?
    abstract fun isBadgeEnabled(context: Context, message: SPNSMessage): Boolean
    abstract fun isChannelLightsEnabled(context: Context, message: SPNSMessage): Boolean
    abstract fun isGroupSummary(context: Context, message: SPNSMessage): Boolean?
    abstract fun isMutable(context: Context, message: SPNSMessage): Boolean
    abstract fun isOngoing(context: Context, message: SPNSMessage): Boolean?
    abstract fun isVibrationEnabled(context: Context, message: SPNSMessage): Boolean
    abstract fun shouldPlaySound(context: Context, message: SPNSMessage): Boolean
    abstract fun shouldShowLights(context: Context, message: SPNSMessage): Boolean
    abstract fun shouldShowSmallIcon(context: Context, message: SPNSMessage): Boolean
    abstract fun shouldVibrate(context: Context, message: SPNSMessage): Boolean

    /**
     * The request id, or the message's hash for messages without one, so a revoke message can name
     * the notification.
     */
    override fun getNextId(message: SPNSMessage): Int = message.requestId?.toInt() ?: message.hashCode()

    override fun buildNotification(context: Context, message: SPNSMessage): Notification? {
        val builder = NotificationCompat.Builder(context, getChannelId(context, message))
            .setAutoCancel(true)
        getTitle(context, message)?.let { builder.setContentTitle(it) }
        getText(context, message)?.let { builder.setContentText(it) }
        if (shouldShowSmallIcon(context, message)) {
            getSmallIcon(context, message)?.let { builder.setSmallIcon(it) }
        }
        getLargeIcon(context, message)?.let { builder.setLargeIcon(it) }
        getContentIntent(context, message)?.let { builder.setContentIntent(it) }
        getStyle(context, message)?.let { builder.setStyle(it) }
        getActions(context, message)?.forEach { builder.addAction(it) }
        getBadgeIconType(context, message)?.let { builder.setBadgeIconType(it) }
        getCategory(context, message)?.let { builder.setCategory(it) }
        getColor(context, message)?.let { builder.setColor(it) }
        getCustomContentView(context, message)?.let { builder.setCustomContentView(it) }
        getCustomBigContentView(context, message)?.let { builder.setCustomBigContentView(it) }
        getCustomHeadsUpContentView(context, message)?.let { builder.setCustomHeadsUpContentView(it) }
        getGroup(context, message)?.let { builder.setGroup(it) }
        isGroupSummary(context, message)?.let { builder.setGroupSummary(it) }
        getPriority(context, message)?.let { builder.setPriority(it) }
        getVisibility(context, message)?.let { builder.setVisibility(it) }
        isOngoing(context, message)?.let { builder.setOngoing(it) }

        // Sound, vibration and lights of the notification itself count below API 26 only; from
        // then on the channel's settings apply.
        var defaults = 0
        if (shouldPlaySound(context, message)) {
            val sound = getCustomSound(context, message) ?: getSound(context, message)
            if (sound != null) builder.setSound(sound) else defaults = defaults or Notification.DEFAULT_SOUND
        }
        if (shouldVibrate(context, message)) {
            val pattern = getVibrationPattern(context, message)
            if (pattern != null && pattern.isNotEmpty()) builder.setVibrate(pattern) else defaults = defaults or Notification.DEFAULT_VIBRATE
        }
        if (shouldShowLights(context, message)) {
            defaults = defaults or Notification.DEFAULT_LIGHTS
        }
        builder.setDefaults(defaults)
        return builder.build()
    }

    override fun buildNotificationChannelGroup(context: Context, message: SPNSMessage, manager: NotificationManager): NotificationChannelGroup? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        val groupId = getChannelGroupId(context, message) ?: return null
        val group = NotificationChannelGroup(groupId, getChannelGroupName(context, message) ?: groupId)
        manager.createNotificationChannelGroup(group)
        return group
    }

    override fun buildNotificationChannel(context: Context, message: SPNSMessage, manager: NotificationManager): NotificationChannel? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        val channelId = getChannelId(context, message)
        val channel = NotificationChannel(channelId, getChannelName(context, message), getNotificationImportance(context, message))
        channel.description = getChannelDescription(context, message)
        channel.group = getChannelGroupId(context, message)
        channel.enableLights(isChannelLightsEnabled(context, message))
        channel.lightColor = getChannelColor(context, message)
        channel.enableVibration(isVibrationEnabled(context, message))
        // Setting a pattern turns vibration on, so a channel with vibration off gets none.
        getVibrationPattern(context, message)?.takeIf { it.isNotEmpty() && channel.shouldVibrate() }?.let { channel.vibrationPattern = it }
        channel.setShowBadge(isBadgeEnabled(context, message))
        if (shouldPlaySound(context, message)) {
            (getCustomSound(context, message) ?: getSound(context, message))?.let {
                channel.setSound(it, getAudioAttributes(context, message))
            }
        } else {
            channel.setSound(null, null)
        }
        // An existing channel keeps its settings; the platform ignores the changes above for it.
        manager.createNotificationChannel(channel)
        return manager.getNotificationChannel(channelId) ?: channel
    }
}

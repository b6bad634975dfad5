/*
 * Supplies the notification content for an SPNS push message by overriding each hook of
 * CustomPushNotificationBuilder, such as title, text, icons, style, channel and tap intent. Title,
 * icon and channel values fall back to the app's own label and launcher icon, both read through
 * getApplicationInfo. getContentIntent copies the message fields into the app's launch intent
 * under the companion's keys and wraps it in a one-shot PendingIntent. getStyle picks a
 * big-picture style when an image URL is present and a big-text style otherwise. The remaining
 * hooks return constants or an SDK-dependent importance.
 */
package com.zallavex.spns.client.android

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

open class BasicPushNotificationBuilder : CustomPushNotificationBuilder() {

    /**
     * An empty title counts as missing, so both null and "" fall back to the app label, which is
     * itself null if the application info lookup fails.
     */
    override fun getTitle(context: Context, message: SPNSMessage): CharSequence? {
        return message.title?.takeIf { it.isNotEmpty() } ?: getApplicationLabel(context)
    }

    private fun getSubtitle(context: Context, message: SPNSMessage): CharSequence? {
        return message.subtitle?.takeIf { it.isNotEmpty() }
    }

    override fun getText(context: Context, message: SPNSMessage): CharSequence? {
        return message.text?.takeIf { it.isNotEmpty() }
    }

    /**
     * getIdentifier returns 0 when no drawable with the name in NOTIFICATION_ICON_RESOURCE_NAME
     * exists in the app package, and that 0 is mapped to the launcher icon instead.
     */
    override fun getSmallIcon(context: Context, message: SPNSMessage): Int? {
        return context.resources.getIdentifier(
                NOTIFICATION_ICON_RESOURCE_NAME,
                "drawable",
                context.packageName
        ).takeIf { it != 0 } ?: getLauncherIcon(context)
    }

    override fun getLargeIcon(context: Context, message: SPNSMessage): Bitmap? {
        val launcherIconId = getLauncherIcon(context)
        // Null when application info is unavailable; otherwise the launcher icon resource is
        // decoded into a new bitmap on each call.
        return launcherIconId?.let { BitmapFactory.decodeResource(context.resources, it) }
    }

    override fun getContentIntent(context: Context, message: SPNSMessage): PendingIntent? {
        val packageName = context.packageName
        // Null when the package has no launch activity, so the notification then gets no content
        // intent; otherwise the launch intent carries the message's data URI and fields.
        return context.packageManager.getLaunchIntentForPackage(packageName)?.let { intent ->
            intent.data = message.toDataUri()

            // Nullable fields are added only when present, so whoever reads this intent must treat
            // a missing extra as an absent field.
            message.text?.let { intent.putExtra(LAUNCH_INTENT_FIELD_TEXT, it) }
            message.title?.let { intent.putExtra(LAUNCH_INTENT_FIELD_TITLE, it) }
            message.subtitle?.let { intent.putExtra(LAUNCH_INTENT_FIELD_SUBTITLE, it) }
            message.imageUrl?.let { intent.putExtra(LAUNCH_INTENT_FIELD_IMAGE_URL, it) }
            message.requestId?.let { intent.putExtra(LAUNCH_INTENT_FIELD_REQUEST_ID, it) }
            intent.putExtra(LAUNCH_INTENT_FIELD_ORIGINAL_PRIORITY, message.originalPriority)
            intent.putExtra(LAUNCH_INTENT_FIELD_PRIORITY, message.priority)
            intent.putExtra(LAUNCH_INTENT_FIELD_SENT_TIME, message.sentTime)
            intent.putExtra(LAUNCH_INTENT_FIELD_TIME_TO_LIVE, message.ttl)
            intent.putExtra(LAUNCH_INTENT_FIELD_ENCRYPTED, message.isEncrypted)

            // Extra data entries are copied as strings into one nested Bundle under a single key;
            // an empty map adds no bundle at all.
            if (message.extraData.isNotEmpty()) {
                val extraBundle = Bundle()
                message.extraData.entries.forEach { entry ->
                    extraBundle.putString(entry.key, entry.value)
                }

                intent.putExtra(LAUNCH_INTENT_FIELD_EXTRA_DATA, extraBundle)
            }

            // isMutable returns false here, so FLAG_IMMUTABLE is used; if a subclass returns true,
            // FLAG_MUTABLE is added only on Android S and up, and earlier versions get no
            // mutability flag.
            var flags: Int? = null
            if (!isMutable(context, message)) {
                flags = PendingIntent.FLAG_IMMUTABLE
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_MUTABLE
            }

            // The message hash is the request code, so messages with different hashes get separate
            // PendingIntents, while an equal hash reuses the slot and FLAG_UPDATE_CURRENT replaces
            // its extras; FLAG_ONE_SHOT lets it be sent once.
            PendingIntent.getActivity(
                    context,
                    message.hashCode(),
                    intent,
                    if (flags != null) (PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or flags)
                    else (PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
    }

    override fun getStyle(context: Context, message: SPNSMessage): NotificationCompat.Style? {
        // A non-empty image URL selects the big-picture style; a null or empty URL falls through
        // to big text.
        return message.imageUrl?.takeIf { it.isNotEmpty() }?.let {
            createBigPictureStyle(context, message)
        } ?: createBigTextStyle(context, message)
    }

    private fun createBigPictureStyle(
            context: Context,
            message: SPNSMessage
    ): NotificationCompat.Style {
        return NotificationCompat.BigPictureStyle()
                .run {
                    // run returns bigPicture's result, the same BigPictureStyle, now carrying the
                    // title, the subtitle as summary text and the bitmap from
                    // getNotificationImage.
                    setBigContentTitle(getTitle(context, message))
                    setSummaryText(getSubtitle(context, message))
                    bigPicture(getNotificationImage(context, message))
                }
    }

    private fun createBigTextStyle(
            context: Context,
            message: SPNSMessage
    ): NotificationCompat.Style {
        // Subtitle and text are joined by a newline, e.g. subtitle "Sale" and text "Ends today"
        // give "Sale\nEnds today"; with no subtitle only the text remains, and with neither the
        // big text is empty.
        val text = StringBuilder()
        if (!message.subtitle.isNullOrEmpty()) {
            text.append(message.subtitle).append("\n")
        }
        message.text?.let { text.append(it) }

        return NotificationCompat.BigTextStyle()
                .setBigContentTitle(getTitle(context, message))
                .bigText(text.toString())
    }

    private fun getLauncherIcon(context: Context): Int? {
        return getApplicationInfo(context)?.icon
    }

    private fun getApplicationLabel(context: Context): CharSequence? {
        val packageManager = context.packageManager
        return getApplicationInfo(context)?.let {
            packageManager.getApplicationLabel(it)
        }
    }

    /**
     * Both the launcher icon and the app label come from this lookup; a NameNotFoundException is
     * caught and yields null, which callers pass on as a missing icon or label.
     */
    private fun getApplicationInfo(context: Context): ApplicationInfo? {
        val packageManager = context.packageManager
        val packageName = context.packageName
        return try {
            packageManager.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            if (SPNSLog.LOG_ENABLED) {
                String.format("Failed to get application info for package %s", packageName)
            }
            null
        }
    }

    /**
     * Returns null without calling SPNSImageUtil when the message has no image URL; an empty URL
     * would be passed on, though getStyle never routes one here.
     */
    fun getNotificationImage(context: Context, spnsMessage: SPNSMessage): Bitmap? {
        return spnsMessage.imageUrl?.let { SPNSImageUtil.getBigPictureBitmapFromUrl(context, it) }
    }

    /**
     * Channel id and name are both the app label as a string, so all messages from this builder
     * share one channel; a null label becomes the text "null".
     */
    override fun getChannelId(context: Context, message: SPNSMessage) = "${getApplicationLabel(context)}"

    override fun getChannelName(context: Context, message: SPNSMessage) = "${getApplicationLabel(context)}"

    override fun getActions(context: Context, message: SPNSMessage): List<NotificationCompat.Action>? = null

    override fun getAudioAttributes(context: Context, message: SPNSMessage): AudioAttributes? = null

    override fun getBadgeIconType(context: Context, message: SPNSMessage): Int? = null

    override fun getCategory(context: Context, message: SPNSMessage): String? = null

    override fun getChannelColor(context: Context, message: SPNSMessage): Int = 0

    override fun getChannelDescription(context: Context, message: SPNSMessage): String? = null

    override fun getChannelGroupId(context: Context, message: SPNSMessage): String? = null

    override fun getChannelGroupName(context: Context, message: SPNSMessage): CharSequence? = null

    override fun getColor(context: Context, message: SPNSMessage): Int? = null

    override fun getCustomBigContentView(context: Context, message: SPNSMessage): RemoteViews? = null

    override fun getCustomContentView(context: Context, message: SPNSMessage): RemoteViews? = null

    override fun getCustomHeadsUpContentView(context: Context, message: SPNSMessage): RemoteViews? = null

    override fun getCustomSound(context: Context, message: SPNSMessage): Uri? = null

    override fun getGroup(context: Context, message: SPNSMessage): String? = null

    /**
     * IMPORTANCE_DEFAULT from Android N on; below N the value is 0.
     */
    override fun getNotificationImportance(context: Context, message: SPNSMessage): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationManager.IMPORTANCE_DEFAULT
            } else 0

    override fun getPriority(context: Context, message: SPNSMessage): Int? = null

    override fun getSound(context: Context, message: SPNSMessage): Uri? = null

    /**
     * An empty pattern rather than null, alongside shouldVibrate and isVibrationEnabled both
     * returning false.
     */
    override fun getVibrationPattern(context: Context, message: SPNSMessage): LongArray? = longArrayOf()

    override fun getVisibility(context: Context, message: SPNSMessage): Int? = null

    override fun isBadgeEnabled(context: Context, message: SPNSMessage): Boolean = false

    override fun isChannelLightsEnabled(context: Context, message: SPNSMessage): Boolean = false

    override fun isGroupSummary(context: Context, message: SPNSMessage): Boolean? = null

    /**
     * Drives the flag choice in getContentIntent: false makes the tap intent immutable.
     */
    override fun isMutable(context: Context, message: SPNSMessage): Boolean = false

    override fun isOngoing(context: Context, message: SPNSMessage): Boolean? = null

    override fun isVibrationEnabled(context: Context, message: SPNSMessage): Boolean = false

    override fun shouldPlaySound(context: Context, message: SPNSMessage): Boolean = true

    override fun shouldShowLights(context: Context, message: SPNSMessage): Boolean = false

    override fun shouldShowSmallIcon(context: Context, message: SPNSMessage): Boolean = true

    override fun shouldVibrate(context: Context, message: SPNSMessage): Boolean = false

    /**
     * Extra keys under which getContentIntent stores message fields in the launch intent; code
     * reading that intent must use the same names.
     */
    companion object {
        const val LAUNCH_INTENT_FIELD_ORIGINAL_PRIORITY = "com.zallavex.spns.client.android.originalPriority"

        const val LAUNCH_INTENT_FIELD_PRIORITY = "com.zallavex.spns.client.android.priority"

        const val LAUNCH_INTENT_FIELD_SENT_TIME = "com.zallavex.spns.client.android.sentTime"

        const val LAUNCH_INTENT_FIELD_TIME_TO_LIVE = "com.zallavex.spns.client.android.ttl"

        const val LAUNCH_INTENT_FIELD_ENCRYPTED = "com.zallavex.spns.client.android.encryption"

        const val LAUNCH_INTENT_FIELD_TEXT = "com.zallavex.spns.client.android.text"

        /**
         * Unlike the other keys, this one has no package prefix.
         */
        const val LAUNCH_INTENT_FIELD_REQUEST_ID = "SPNS-Request-Id"

        const val LAUNCH_INTENT_FIELD_TITLE = "com.zallavex.spns.client.android.title"

        const val LAUNCH_INTENT_FIELD_SUBTITLE = "com.zallavex.spns.client.android.subtitle"

        const val LAUNCH_INTENT_FIELD_EXTRA_DATA = "com.zallavex.spns.client.android.extra"

        const val LAUNCH_INTENT_FIELD_IMAGE_URL = "com.zallavex.spns.client.android.imageUrl"

        /**
         * Drawable name that getSmallIcon looks up in the app's own resources before falling back
         * to the launcher icon.
         */
        protected const val NOTIFICATION_ICON_RESOURCE_NAME = "ic_stat_notify"
    }
}

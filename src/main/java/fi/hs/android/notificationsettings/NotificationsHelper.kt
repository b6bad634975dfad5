/*
 * Builds settings items, keeps the news notification channel in step with the sound preference,
 * and builds an intent to the system's per-app notification settings.
 * updateNotificationSoundChannels swaps between a sounding channel and a silent channel under
 * fixed IDs. It creates the wanted channel before deleting the other. Android keeps an existing
 * channel's sound once it has been created, so the silent channel is read back after creation, and
 * a dialog is shown if it still has a sound.
 */
package fi.hs.android.notificationsettings

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.fenravo.android.extensions.notificationManager
import com.fenravo.android.isNotNull
import fi.hs.android.common.api.providers.DialogButton
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.NativeDialogConfiguration

object NotificationsHelper {
    /**
     * This is the dialog shown when the silent channel still has a sound; its one button and its
     * final callback are empty lambdas.
     */
    private val notificationChannelSoundModifiedDialogConfiguration =
        NativeDialogConfiguration(
            R.string.notification_settings_sound_modified_dialog_header,
            R.string.notification_settings_sound_modified_dialog_description,
            listOf(DialogButton(R.string.notification_settings_sound_modified_dialog_button, false, {})),
            {},
        )

    @Suppress("LongParameterList")
    fun notificationItem(
        titleResId: Int,
        subtitleResId: Int,
        tag: String,
        iconResId: Int,
    ): fi.hs.android.common.NotificationItem {
        // Uses the common module's NotificationItem, not the data class of the same name in this
        // package.
        return fi.hs.android.common.NotificationItem(
            titleResId,
            subtitleResId,
            tag,
            iconResId,
        )
    }

    fun updateNotificationSoundChannels(
        soundsEnabled: Boolean,
        context: Context,
        dialogProvider: DialogProvider,
    ) {
        // Create channels on Android 8.0 (API level 26) and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(context.notificationManager) {
                if (soundsEnabled) {
                    createNotificationChannel(
                        NotificationChannel(
                            "NotificationsBuilder.HS_NEWS_NOTIFICATION_CHANNEL_ID",
                            context.getString(R.string.notification_settings_channel_news),
                            NotificationManager.IMPORTANCE_DEFAULT,
                        ),
                    )
                    this.deleteNotificationChannel("NotificationsBuilder.HS_NEWS_SILENT_NOTIFICATION_CHANNEL_ID")
                } else {
                    val hsNewsSilentChannel =
                        NotificationChannel(
                            "NotificationsBuilder.HS_NEWS_SILENT_NOTIFICATION_CHANNEL_ID",
                            context.getString(R.string.notification_settings_channel_news),
                            NotificationManager.IMPORTANCE_DEFAULT,
                        )

                    // Clearing the sound makes the channel silent, but only if no channel with
                    // this ID exists yet.
                    hsNewsSilentChannel.setSound(null, null)
                    this.createNotificationChannel(hsNewsSilentChannel)

                    // Reads back what the system actually stored, because an existing channel
                    // keeps its earlier sound despite setSound above.
                    val newsSilentChannel = this.getNotificationChannel(
                        "NotificationsBuilder.HS_NEWS_SILENT_NOTIFICATION_CHANNEL_ID",
                    )

                    // A non-null sound means the stored channel was not replaced by the silent
                    // one, so the dialog is shown.
                    if (newsSilentChannel?.sound.isNotNull()) {
                        dialogProvider.defaultDialog(
                            context,
                            notificationChannelSoundModifiedDialogConfiguration,
                        ) { it.show() }
                    }

                    // Deleted only after the silent channel exists, so a news channel is present
                    // throughout the swap.
                    this.deleteNotificationChannel("NotificationsBuilder.HS_NEWS_NOTIFICATION_CHANNEL_ID")
                }
            }
        }
    }

    /**
     * The action is the same on all versions; only the extras that identify this app differ by API
     * level.
     */
    fun getAndroidNotificationSettingIntent(context: Context): Intent {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These literals match Settings.ACTION_APP_NOTIFICATION_SETTINGS and
            // Settings.EXTRA_APP_PACKAGE.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS";

            // for Android versions before 8.0
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        return intent
    }
}

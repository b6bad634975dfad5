package fi.hs.android.start

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Part 17: what the device does for the app beside its screen, as the start's commands ask for it: the
 * process start's content providers, a push handed over by the push service, the notification shade.
 */
internal class StartHost {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The process start creates the manifest's content providers (androidx.startup's
     * `InitializationProvider`, which starts WorkManager). Robolectric makes none of them; here they
     * come just after the application's `onCreate`, not before it.
     */
    fun startProcess() {
        // The platform names the app's process after its package; WorkManager runs work only in that process
        app.applicationInfo.processName = app.packageName
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /**
     * `push key=value …`: the push service's broadcast to the app, the message's data as its extras
     * (URL-encoded, as the push SDK's service sends them), high priority, from the sender the app names.
     */
    fun push(data: String) {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
            .setPackage(app.packageName)
            .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            .putExtra("from", app.getString(fi.hs.android.notifications.R.string.notifications_spns_gcm_sender))
        data.split(' ').filter { '=' in it }.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        app.sendOrderedBroadcast(intent, null)
    }

    private val manager get() = app.getSystemService(NotificationManager::class.java)

    private val seen = mutableSetOf<Notification>()

    /** The notifications shown since the last call, as their title and text. */
    fun newNotifications(): List<String> = shadowOf(manager).allNotifications.filter { seen.add(it) }.map(::describe)

    /** `notification <text>`: taps the shown notification whose title or text holds [text]; null if none. */
    fun tap(text: String): Unit? = shadowOf(manager).allNotifications.lastOrNull { text in describe(it) }?.let {
        it.contentIntent.send()
        if (it.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(shadowOf(manager).activeNotifications.first { n -> n.notification == it }.id)
    }

    private fun describe(notification: Notification): String =
        shadowOf(notification).let { "\"${it.contentTitle ?: ""}\" \"${it.contentText ?: ""}\"" }
}

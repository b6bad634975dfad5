package fi.hs.android.start

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.zallavex.spns.client.android.TestCloudMessagingClient
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import spnsserver.SpnsServer
import java.nio.file.Files

/**
 * Part 17: what the device does for the app beside its screen, as the start's commands ask for it: the
 * process start's content providers, a push handed over by the push service, the notification shade.
 */
internal class StartHost {

    private val app by lazy { ApplicationProvider.getApplicationContext<Application>() }

    /**
     * Before the process starts (the start's application is made on first use, `@LazyApplication`): this host
     * has no Play services, so the push SDK's stored settings name the host's FCM client (which gives the device
     * its token) and the push service stand-in: its `serviceType` and custom servers, in the app's data folder.
     */
    fun beforeProcess() {
        val url = "http://127.0.0.1:$SPNS_PORT/"
        val settings = mapOf(
            "serviceType" to TestCloudMessagingClient::class.java.name,
            "customServer" to url + "api/",
            "customPingServer" to url + "ping/",
            "customConfigurationServer" to url + "configurations/",
        )
        val folder = RuntimeEnvironment.getTempDirectory().createIfNotExists("$PACKAGE-dataDir").resolve("shared_prefs")
        Files.createDirectories(folder)
        folder.resolve("SPNS client SDK for Android.xml").toFile().writeText(
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" +
                settings.entries.joinToString("") { (key, value) -> "    <string name=\"$key\">$value</string>\n" } + "</map>\n"
        )
    }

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

    companion object {
        private const val PACKAGE = "fi.hs.android"

        /** The port of the push service stand-in. */
        const val SPNS_PORT = 8768

        /** The push service stand-in for the app's secret: no in-app messages, statistics, location or encryption. */
        fun pushService() = SpnsServer(
            "news-app-secret",
            JSONObject("""{"inApp":{"enabled":false},"deliveryStatistics":{"enabled":false},"location":{"enabled":false},"encryption":{"enabled":false}}"""),
            SPNS_PORT
        )
    }

    private fun describe(notification: Notification): String =
        shadowOf(notification).let { "\"${it.contentTitle ?: ""}\" \"${it.contentText ?: ""}\"" }
}

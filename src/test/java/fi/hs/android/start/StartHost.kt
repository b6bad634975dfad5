package fi.hs.android.start

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RemoteViewsAdapter
import android.widget.RemoteViewsService
import androidx.test.core.app.ApplicationProvider
import com.zallavex.spns.client.android.TestCloudMessagingClient
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import spnsserver.SpnsServer
import java.nio.file.Files

/**
 * What the device does for the app beside its screen, as the start's commands ask for it: the
 * process start (the push SDK's settings, the content providers) and end, a push handed over by the push
 * service, the notification shade, the home screen's widget.
 */
internal class StartHost {

    private val app by lazy { ApplicationProvider.getApplicationContext<Application>() }

    /**
     * Before the process starts (the start's application is made on first use, `@LazyApplication`): this host
     * has no Play services, so the push SDK's stored settings name the host's FCM client (which gives the device
     * its token) and the push service stand-in: its `serviceType` and custom servers, in the app's data folder.
     */
    fun beforeProcess() {
        endProcess()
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

    /**
     * `widget`: the home screen places the app's widget (an id bound to its provider, which is told it is
     * enabled) or, once placed, updates it: the update broadcast to the provider. Prints what it shows: its
     * views, then each row of its lists, as the home screen gets them from the services the views name.
     */
    fun widget(settle: () -> Unit, print: (View) -> Unit) {
        val widgets = AppWidgetManager.getInstance(app)
        val provider = app.packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0)
            .single().activityInfo.let { ComponentName(it.packageName, it.name) }
        if (widgets.getAppWidgetIds(provider).isEmpty()) {
            shadowOf(widgets).bindAppWidgetId(1, provider)
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
            settle()
        }
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgets.getAppWidgetIds(provider)))
        settle()
        widgets.getAppWidgetIds(provider).forEach { id ->
            val view = shadowOf(widgets).getViewFor(id) ?: return@forEach println("-- widget $id: nothing shown")
            println("-- widget $id")
            print(view)
            lists(view).forEach { list ->
                val intent = (list.adapter as RemoteViewsAdapter).remoteViewsServiceIntent
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(app.packageManager.resolveService(intent, 0)!!.serviceInfo.name) as Class<RemoteViewsService>
                val factory = Robolectric.buildService(type, intent).create().get().onGetViewFactory(intent)
                factory.onCreate()
                factory.onDataSetChanged()
                println("-- widget $id list #${app.resources.getResourceEntryName(list.id)}")
                (0 until factory.count).forEach { print(factory.getViewAt(it).apply(app, list)) }
            }
        }
    }

    private fun lists(view: View): List<AdapterView<*>> =
        (if (view is AdapterView<*> && view.adapter is RemoteViewsAdapter) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { lists(group.getChildAt(it)) } } ?: emptyList())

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

        /**
         * The process ends: the singletons it made at start (androidx.startup's, WorkManager's, the push SDK's)
         * go with it, so that the next test's process makes its own.
         */
        fun endProcess() = listOf(
            "androidx.startup.AppInitializer" to "sInstance",
            "androidx.work.impl.WorkManagerImpl" to "sDefaultInstance",
            "androidx.work.impl.WorkManagerImpl" to "sDelegatedInstance",
            "com.zallavex.spns.client.android.SPNS" to "instance",
            "com.zallavex.spns.client.android.SPNSPreferences" to "sInstance",
            "com.zallavex.spns.client.android.SPNSApiHelper" to "sInstance",
            "com.zallavex.spns.client.android.SPNSInboxPreferences" to "sInstance",
            "com.zallavex.spns.client.android.SPNSInboxManagerEngine" to "instance",
            "com.zallavex.spns.client.android.SPNSLocationPreferences" to "sInstance",
            "com.zallavex.spns.client.android.SPNSLocationManager" to "instance",
            "com.zallavex.spns.client.android.SPNSLifecycleCallbackManager" to "sInstance",
        ).forEach { (owner, field) -> Class.forName(owner).getDeclaredField(field).apply { isAccessible = true }.set(null, null) }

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

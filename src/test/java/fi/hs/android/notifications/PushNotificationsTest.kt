package fi.hs.android.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.zallavex.spns.client.android.SPNS
import com.zallavex.spns.client.android.SPNSApiHelper
import com.zallavex.spns.client.android.SPNSGoogleNotificationHandlerService
import com.zallavex.spns.client.android.SPNSInboxManagerEngine
import com.zallavex.spns.client.android.SPNSInboxPreferences
import com.zallavex.spns.client.android.SPNSLifecycleCallbackManager
import com.zallavex.spns.client.android.SPNSLocationManager
import com.zallavex.spns.client.android.SPNSLocationPreferences
import com.zallavex.spns.client.android.SPNSPreferences
import com.zallavex.spns.client.android.TestCloudMessagingClient
import fi.hs.android.common.NotificationItem
import fi.hs.android.common.NotificationsManager
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.SnapUtils
import fi.hs.android.common.TestSafe
import fi.hs.android.common.unused
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.providers.CardProvider
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.common.settings
import fi.hs.android.notifications.koin.notificationsModule
import fi.hs.android.notifications.spns.DelegatingPushNotificationBuilder
import fi.hs.android.notificationsettings.NotificationSettingsActivity
import fi.hs.android.notificationsettings.NotificationSettingsFragment
import info.ljungqvist.yaol.immutableObservable
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import spnsserver.SpnsServer
import java.lang.reflect.Proxy
import java.util.concurrent.Executor

/** The app's navigation as far as notifications use it: intents that name what they open. */
val testComponentProvider: ComponentProvider =
    Proxy.newProxyInstance(ComponentProvider::class.java.classLoader, arrayOf(ComponentProvider::class.java)) { _, method, args ->
        when (method.name) {
            "createLaunchActivityIntent" -> Intent("launch").putExtra("articleId", args[1] as String?).putExtra("ref", args[2] as String?)
            "createSaveArticleService" -> Intent("save").putExtra("articleId", args[1] as String)
            "createAudioArticleTtsPlayIntent" -> Intent("listen").putExtra("articleId", args[1] as String)
            else -> null
        }
    } as ComponentProvider

@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = SpnsServer(
        "news-app-secret",
        JSONObject("""{"inApp":{"enabled":false},"deliveryStatistics":{"enabled":false},"location":{"enabled":false},"encryption":{"enabled":false}}""")
    )
    private val topics = listOf(
        NotificationItem(fi.hs.android.notificationsettings.R.string.notification_settings_channel_news, fi.hs.android.notificationsettings.R.string.notification_settings_title, "News", fi.hs.android.notificationsettings.R.drawable.notification_logo),
        NotificationItem(fi.hs.android.notificationsettings.R.string.notification_settings_title, fi.hs.android.notificationsettings.R.string.notification_settings_channel_news, "Sport", fi.hs.android.notificationsettings.R.drawable.notification_logo),
    )

    @Before
    fun setUp() {
        listOf(
            SPNS::class.java to "instance",
            SPNSPreferences::class.java to "sInstance",
            SPNSApiHelper::class.java to "sInstance",
            SPNSInboxPreferences::class.java to "sInstance",
            SPNSInboxManagerEngine::class.java to "instance",
            SPNSLocationPreferences::class.java to "sInstance",
            SPNSLocationManager::class.java to "instance",
            SPNSLifecycleCallbackManager::class.java to "sInstance"
        ).forEach { (owner, field) -> owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
        context.applicationInfo.processName = context.packageName
        val direct = Executor { it.run() }
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(context, Configuration.Builder().setExecutor(direct).build(), WorkManagerTaskExecutor(direct), true)
        )
        // The push SDK reaches the push service stand-in; FCM is the SDK test's client.
        SPNSPreferences.getInstance(context).apply {
            customServer = server.url("api/")
            customPingServer = server.url("ping/")
            customConfigurationServer = server.url("configurations/")
            putString("serviceType", TestCloudMessagingClient::class.java.name)
            apply()
        }
        startKoin {
            modules(notificationsModule.module, module {
                single<Context> { context }
                single<Settings> { settings(context) }
                single<Safe> { TestSafe() }
                single<Analytics> { unused() }
                single<DialogProvider> { unused() }
                single<OnboardingCardUtils> { unused() }
                single<CardProvider.Notifications> { unused() }
                single<TooltipProvider> { unused() }
                single { PermissionProvider(get()) }
                single<NotificationsManager> { notificationsManager(this, topics, emptySet()) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    @Test
    fun `a push with an article id ends as the article notification with its actions`() {
        val manager = org.koin.core.context.GlobalContext.get().get<NotificationsManager>()
        DelegatingPushNotificationBuilder.init(
            unused<Analytics>(), testComponentProvider, unused<ArticleDatabase>(), unused<LaneContentService>(),
            notificationTracker(context), immutableObservable(unused<RemoteConfig>())
        )
        // Registering the topics is what hands the app's builder to the push SDK.
        manager.update(setOf("News"))
        await { server.devices.values.firstOrNull { it.tags == setOf("News") } }

        val push = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("from", "000000000000")
            .putExtra("SPNS-Request-Id", "42")
            .putExtra("SPNS-Message-Text", "Rain+in+Helsinki")
            .putExtra("articleId", "a-1")
        Robolectric.setupService(SPNSGoogleNotificationHandlerService::class.java).handleIntent(push)

        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val notification = await { shadowOf(notificationManager).getNotification(SnapUtils.articleNotificationId("a-1")) }
        assertEquals("Rain in Helsinki", shadowOf(notification).contentText)
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("launch", open.action)
        assertEquals("a-1", open.getStringExtra("articleId"))
        assertEquals(SnapUtils.articleNotificationId("a-1"), open.getIntExtra("NOTIFICATION_ID", 0))

        // The expanded view carries the text and the save action; listening is off in this remote
        // config, so its action is hidden.
        val expanded = notification.bigContentView.apply(context, null)
        val text = expanded.findViewById<android.widget.TextView>(R.id.notificationsText)
        assertEquals("Rain in Helsinki", text.text.toString())
        assertEquals(context.getString(R.string.generic_save_label), expanded.findViewById<android.widget.TextView>(R.id.notificationsSave).text.toString())
        assertEquals(View.GONE, expanded.findViewById<View>(R.id.notificationsListen).visibility)
    }

    @Test
    fun `a push without an article id or view shows nothing`() {
        val manager = org.koin.core.context.GlobalContext.get().get<NotificationsManager>()
        DelegatingPushNotificationBuilder.init(
            unused<Analytics>(), testComponentProvider, unused<ArticleDatabase>(), unused<LaneContentService>(),
            notificationTracker(context), immutableObservable(unused<RemoteConfig>())
        )
        manager.update(setOf("News"))
        await { server.devices.values.firstOrNull { it.tags == setOf("News") } }

        val push = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("from", "000000000000")
            .putExtra("SPNS-Request-Id", "43")
            .putExtra("SPNS-Message-Text", "Nothing+to+open")
            .putExtra("tag", "view")
        Robolectric.setupService(SPNSGoogleNotificationHandlerService::class.java).handleIntent(push)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        val notificationManager = context.getSystemService(NotificationManager::class.java)
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    @Test
    fun `switching a topic in the notification settings updates the push service's tags`() {
        val activity = Robolectric.buildActivity(
            NotificationSettingsActivity::class.java, Intent(context, NotificationSettingsActivity::class.java)
        ).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NotificationSettingsFragment>().single()
        val rows = fragment.requireView().findViewById<android.view.ViewGroup>(R.id.itemContainer)
        assertEquals(2, rows.childCount)

        rows.getChildAt(1).performClick()
        await { server.devices.values.firstOrNull { it.tags == setOf("Sport") } }
        rows.getChildAt(0).performClick()
        await { server.devices.values.firstOrNull { it.tags == setOf("News", "Sport") } }
        rows.getChildAt(1).performClick()
        val device = await { server.devices.values.firstOrNull { it.tags == setOf("News") } }

        assertTrue(device.pushEnabled)
        assertTrue(fragment.notificationsManager.isEnabled("News"))
        assertEquals(false, fragment.notificationsManager.isEnabled("Sport"))
    }

    /** Runs the main looper, where the push SDK posts its callbacks, until the value is there. */
    private fun <T> await(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }
}

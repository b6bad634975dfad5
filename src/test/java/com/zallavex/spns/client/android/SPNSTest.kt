package com.zallavex.spns.client.android

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import spnsserver.SpnsServer
import java.util.concurrent.Executor

/**
 * FCM gives this device its token; the push platform itself can't be reached from a test.
 */
class TestCloudMessagingClient(context: Context, preferences: SPNSPreferences) :
    SPNSCloudMessagingClient(context, preferences, object : SPNSUniqueInstallationIdentifierProvider {
        override fun getIdentifier(context: Context): String? = null
    }) {
    override val pushServiceType = "android"
    override fun getRegistrationId() = "fcm-token-1"
    override fun checkServices() {}
    override fun validateConfiguration(spnsConfiguration: SPNSConfiguration) {}
}

/** Vibration stays off, as in the basic builder, while a pattern is given. */
class PatternWithVibrationOffBuilder : BasicPushNotificationBuilder() {
    override fun getVibrationPattern(context: Context, message: SPNSMessage): LongArray? = longArrayOf(0, 500)
}

@RunWith(RobolectricTestRunner::class)
class SPNSTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val configuration = JSONObject(
        """{"inApp":{"enabled":true},"deliveryStatistics":{"enabled":true},"location":{"enabled":false},"encryption":{"enabled":false}}"""
    )
    private val server = SpnsServer("app-secret", configuration)

    @Before
    fun setUp() {
        restartSdk()
        // The platform gives the app's ApplicationInfo its default process name (the package);
        // Robolectric fills it only on PackageManager's copy once the manifest has meta-data, and
        // WorkManager runs work only where it equals Application.getProcessName().
        context.applicationInfo.processName = context.packageName
        val direct = Executor { it.run() }
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(context, Configuration.Builder().setExecutor(direct).build(), WorkManagerTaskExecutor(direct), true)
        )
        // The SDK's hosts point at the push service stand-in; FCM is the test client above.
        SPNSPreferences.getInstance(context).apply {
            customServer = server.url("api/")
            customPingServer = server.url("ping/")
            customConfigurationServer = server.url("configurations/")
            putString("serviceType", TestCloudMessagingClient::class.java.name)
            apply()
        }
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun registrationAndTagsReachTheServiceAndSurviveARestart() {
        val spns = SPNS.getInstance(context, SPNSConfiguration("123", "app-secret"))
        spns.editRegistration().enablePush().addTag("News").addTag("Sport").commit()
        val device = awaitDevice { it.tags == setOf("News", "Sport") && spns.deviceSecret != null }
        assertEquals("fcm-token-1", device.token)
        assertTrue(device.pushEnabled)
        assertEquals(device.secret, spns.deviceSecret)

        restartSdk()
        val restarted = SPNS.getInstance(context)
        assertEquals(setOf("News", "Sport"), restarted.tags)
        restarted.editRegistration().removeTag("sport").commit()
        awaitDevice { it.tags == setOf("News") }
        assertEquals(1, server.devices.size)
        assertEquals(setOf("News"), SPNS.getInstance(context).tags)
    }

    @Test
    fun deliveredMessageIsShownWithItsContentAndOpenIntent() {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("from", "123")
            .putExtra("SPNS-Request-Id", "42")
            .putExtra("SPNS-Message-Title", "Breaking")
            .putExtra("SPNS-Message-Text", "Rain+in+Helsinki")
            .putExtra("articleId", "a-1")
        Robolectric.setupService(SPNSGoogleNotificationHandlerService::class.java).handleIntent(intent)

        val manager = context.getSystemService(NotificationManager::class.java)
        val notification = await { shadowOf(manager).getNotification(42) }
        val shown = shadowOf(notification)
        assertEquals("Breaking", shown.contentTitle)
        assertEquals("Rain in Helsinki", shown.contentText)
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("Rain in Helsinki", open.getStringExtra(BasicPushNotificationBuilder.LAUNCH_INTENT_FIELD_TEXT))
        assertEquals(42L, open.getLongExtra(BasicPushNotificationBuilder.LAUNCH_INTENT_FIELD_REQUEST_ID, 0))
        assertEquals("a-1", open.getBundleExtra(BasicPushNotificationBuilder.LAUNCH_INTENT_FIELD_EXTRA_DATA)!!.getString("articleId"))
    }

    @Test
    fun aBuilderWithVibrationOffGetsAChannelThatDoesNotVibrateWhateverItsPattern() {
        SPNSPreferences.getInstance(context).pushNotificationBuilder = PatternWithVibrationOffBuilder::class.java
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("from", "123")
            .putExtra("SPNS-Request-Id", "44")
            .putExtra("SPNS-Message-Text", "Quiet")
        Robolectric.setupService(SPNSGoogleNotificationHandlerService::class.java).handleIntent(intent)

        val manager = context.getSystemService(NotificationManager::class.java)
        await { shadowOf(manager).getNotification(44) }
        assertEquals(false, manager.notificationChannels.single().shouldVibrate())
    }

    @Test
    fun inboxActivityShowsAReceivedMessage() {
        val spns = SPNS.getInstance(context, SPNSConfiguration("123", "app-secret"))
        spns.editRegistration().enablePush().commit()
        val device = awaitDevice { it.token != null }
        server.addInboxItem(
            device.secret,
            JSONObject("""{"id":7,"title":"Welcome","text":"Your <b>weekly</b> digest","format":"banner","popup":true,"retain":true}""")
        )

        SPNSInboxMessageWork(context).execute(true)
        val started = await { shadowOf(context).nextStartedActivity }
        val activity = Robolectric.buildActivity(SPNSInboxMessageActivity::class.java, started).setup().get()

        assertEquals("Welcome", activity.findViewById<TextView>(com.zallavex.spns.client.android.inbox.R.id.title_view).text.toString())
        assertEquals("Your weekly digest", activity.findViewById<TextView>(com.zallavex.spns.client.android.inbox.R.id.message_view).text.toString())
        assertTrue(SPNSInboxManagerEngine.getInstance(context).getDownloadedInbox().single().isRead)
    }

    private fun awaitDevice(condition: (SpnsServer.Device) -> Boolean): SpnsServer.Device =
        await { server.devices.values.firstOrNull(condition) }

    /** Runs the main looper, where the SDK posts its task callbacks, until the value is there. */
    private fun <T> await(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** Drops the SDK's singletons, as a new process would start without them. */
    private fun restartSdk() {
        listOf(
            SPNS::class.java to "instance",
            SPNSPreferences::class.java to "sInstance",
            SPNSApiHelper::class.java to "sInstance",
            SPNSInboxPreferences::class.java to "sInstance",
            SPNSInboxManagerEngine::class.java to "instance",
            SPNSLocationPreferences::class.java to "sInstance",
            SPNSLocationManager::class.java to "instance",
            SPNSLifecycleCallbackManager::class.java to "sInstance"
        ).forEach { (owner, field) ->
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }
}

package fi.hs.android.lanecontentservice

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.zallavex.spns.client.android.SPNSMessage
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.issue.IssueStatus
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.lanecontentservice.autodownload.DownloadWorker
import fi.hs.android.notifications.spns.DownloadMaggioNotificationBuilder
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.start.AppRule
import fi.selbenix.common.appconfig.UrlProvider
import fi.selbenix.editions.EditionsHolder
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The auto-download push in the app as it starts: the paper's replica downloads in the background through DownloadWorker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class AutoDownloadTest {

    @get:Rule
    val app = AppRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val koin get() = GlobalContext.get()

    /** The daily paper's replica of 4.6.2024 in the editions backend. */
    private val replica = "3b2f7c1e-8d4a-4c55-9e0b-6a1d2f3c4b5a"

    @Before
    fun setUp() {
        // WorkManager runs work at once only in the app's own process, on a validated network
        context.applicationInfo.processName = context.packageName
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val direct = Executor { it.run() }
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(context, Configuration.Builder().setExecutor(direct).build(), WorkManagerTaskExecutor(direct), true)
        )
        resetEditionsSdk()
    }

    /**
     * The editions SDK is one per process and builds its app data address once: an earlier test's (another
     * app's, or a test's own host) goes, so that this app's SDK is made anew from the app data host setting.
     */
    private fun resetEditionsSdk() {
        EditionsHolder.instance = null
        UrlProvider.appdataBaseUrl = null
        val url = UrlProvider::class.java.getDeclaredField("appconfigUrl\$delegate").apply { isAccessible = true }.get(null)
        val build = UrlProvider::class.java.getDeclaredMethod("appconfigUrl_delegate\$lambda\$0").apply { isAccessible = true }
        fun field(name: String) = url.javaClass.getDeclaredField(name).apply { isAccessible = true }
        field("initializer").set(url, { build.invoke(null) })
        field("_value").set(url, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The push service's auto-download message for [id], handed to the app's push routing. */
    private fun push(id: String) {
        val message = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SPNSMessage::class.java)) { _, method, _ ->
            when (method.name) {
                "getExtraData" -> mapOf("maggioId" to id, "downloadImmediately" to "true")
                else -> null
            }
        } as SPNSMessage
        DownloadMaggioNotificationBuilder(koin.get(), koin.get()).buildNotification(context, message)
    }

    private fun workStates() = WorkManager.getInstance(context).getWorkInfosByTag(DownloadWorker::class.java.name).get().map { it.state }

    @Test
    fun `an auto-download push downloads the paper's replica in the background`() {
        // The test's own call gives the reader the editions subscription
        app.backend.login.subscribe("lukija@example.com", setOf(SubscribedFeature.EDITION.key))
        app.logIn()
        koin.get<Settings>().facsimileAutoDownload = Settings.FacsimileAutoDownloadMode.WIFIANDMOBILE
        val statuses = mutableListOf<IssueStatus>()
        koin.get<IssueStatusService>().statusObservable(replica).onChange { synchronized(statuses) { statuses += it } }

        push(replica)
        awaitUntil { workStates() == listOf(WorkInfo.State.SUCCEEDED) }

        awaitUntil { synchronized(statuses) { statuses.lastOrNull() } == IssueStatus.Loaded.Completed }

        assertEquals(listOf(WorkInfo.State.SUCCEEDED), workStates())
        assertEquals(IssueStatus.Loaded.Completed, synchronized(statuses) { statuses.last() })
        assertEquals(listOf(UUID.fromString(replica)), EditionsHolder.instance!!.downloadedEditionsProvider.downloadedEditions().map { it.id })
    }

    @Test
    fun `a reader the editions backend does not let in is told so and nothing downloads`() {
        koin.get<Settings>().facsimileAutoDownload = Settings.FacsimileAutoDownloadMode.WIFIANDMOBILE

        push(replica)
        awaitUntil { workStates() == listOf(WorkInfo.State.SUCCEEDED) && ShadowToast.getTextOfLatestToast() != null }

        assertEquals(listOf(WorkInfo.State.SUCCEEDED), workStates())
        assertEquals(context.getString(R.string.lanecontentservice_product_not_included_in_digi_subscription), ShadowToast.getTextOfLatestToast())
        assertTrue(EditionsHolder.instance!!.downloadedEditionsProvider.downloadedEditions().isEmpty())
    }

    @Test
    fun `with auto-download off a push downloads nothing`() {
        push(replica)
        ShadowLooper.idleMainLooper()

        assertTrue(workStates().isEmpty())
    }
}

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
import fi.hs.android.common.TestProfile
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.auth.SubscribedFeature
import fi.hs.android.common.api.issue.IssueStatus
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.issues.EditionsTestApp
import fi.hs.android.lanecontentservice.autodownload.DownloadWorker
import fi.hs.android.notifications.spns.DownloadMaggioNotificationBuilder
import fi.selbenix.editions.EditionsHolder
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The auto-download push: the paper's replica downloads in the background through DownloadWorker. */
@RunWith(RobolectricTestRunner::class)
class AutoDownloadTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var app: EditionsTestApp
    private val koin get() = GlobalContext.get()

    /** The daily paper's replica of 4.6.2024 in the editions backend. */
    private val replica = "3b2f7c1e-8d4a-4c55-9e0b-6a1d2f3c4b5a"

    private fun start(app: EditionsTestApp) {
        this.app = app
        koin.get<Settings>().facsimileAutoDownload = Settings.FacsimileAutoDownloadMode.WIFIANDMOBILE
    }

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
    }

    @After
    fun tearDown() = app.stop()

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
        start(EditionsTestApp(TestSafe(TestProfile(setOf(SubscribedFeature.EDITION), null))))
        app.backend.editions.grant(EditionsTestApp.READER_TOKEN)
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
        start(EditionsTestApp(TestSafe(null)))

        push(replica)
        awaitUntil { workStates() == listOf(WorkInfo.State.SUCCEEDED) && ShadowToast.getTextOfLatestToast() != null }

        assertEquals(listOf(WorkInfo.State.SUCCEEDED), workStates())
        assertEquals(context.getString(R.string.lanecontentservice_product_not_included_in_digi_subscription), ShadowToast.getTextOfLatestToast())
        assertTrue(EditionsHolder.instance!!.downloadedEditionsProvider.downloadedEditions().isEmpty())
    }

    @Test
    fun `with auto-download off a push downloads nothing`() {
        this.app = EditionsTestApp()
        push(replica)
        ShadowLooper.idleMainLooper()

        assertTrue(workStates().isEmpty())
    }
}

package fi.fenravo.snap.launch.koin

import android.app.Activity
import android.os.Looper
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import fi.hs.android.common.UpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The in-app update job as the front screen runs it: check, download in the background, hear that
 * the download is done, install.
 */
@RunWith(RobolectricTestRunner::class)
class PlayUpdateManagerTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val play = FakeAppUpdateManager(activity)
    private val updateManager = PlayUpdateManager(play)
    private val downloaded = mutableListOf<UpdateManager>()
    private var started = 0
    private val listener = object : UpdateManager.AppUpdateListener {
        override fun downloadStarted() {
            started++
        }

        override fun updateDownloaded(updateManager: UpdateManager) {
            downloaded += updateManager
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `an available update is downloaded, reported once and installed`() {
        play.setUpdateAvailable(2)
        updateManager.checkForUpdate(activity, listener, 1)
        idle()
        assertTrue(play.isConfirmationDialogVisible)

        play.userAcceptsUpdate()
        play.downloadStarts()
        play.setTotalBytesToDownload(100)
        play.setBytesDownloaded(50)
        play.downloadCompletes()
        idle()
        assertEquals(1, started)
        assertEquals(listOf<UpdateManager>(updateManager), downloaded)

        updateManager.completeUpdate()
        idle()
        assertTrue(play.isInstallSplashScreenVisible)
    }

    @Test
    fun `without an update nothing starts and nothing is reported`() {
        play.setUpdateNotAvailable()
        updateManager.checkForUpdate(activity, listener, 1)
        idle()
        assertFalse(play.isConfirmationDialogVisible)
        assertTrue(downloaded.isEmpty())
        assertEquals(0, started)
    }
}

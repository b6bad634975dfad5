package fi.fenravo.snap.launch.koin

import android.app.Activity
import com.fenravo.android.koin.snapModule
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import fi.hs.android.common.UpdateManager
import mu.KotlinLogging
import org.koin.android.ext.koin.androidContext

private val logger = KotlinLogging.logger {}

/**
 * The in-app update module: one [UpdateManager] over the Play in-app update library.
 */
val updateModule = snapModule {
    single<UpdateManager> { PlayUpdateManager(AppUpdateManagerFactory.create(androidContext())) }
}

/**
 * Downloads a newer version in the background (a flexible update) and tells the listener when the
 * download starts and when it can be installed; the install itself waits for [completeUpdate].
 */
internal class PlayUpdateManager(private val appUpdateManager: AppUpdateManager) : UpdateManager {

    private var installStateListener: InstallStateUpdatedListener? = null

    override fun checkForUpdate(activity: Activity, listener: UpdateManager.AppUpdateListener, requestCode: Int) {
        installStateListener?.let(appUpdateManager::unregisterListener)
        var started = false
        installStateListener = InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADING -> if (!started) listener.downloadStarted().also { started = true }
                InstallStatus.DOWNLOADED -> listener.updateDownloaded(this)
            }
        }.also(appUpdateManager::registerListener)

        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            when {
                info.installStatus() == InstallStatus.DOWNLOADED -> listener.updateDownloaded(this)
                info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> startUpdate(info, activity, requestCode)
            }
        }.addOnFailureListener { e -> logger.info { "Update check failed: ${e.message}" } }
    }

    override fun checkForPendingUpdate(activity: Activity, requestCode: Int) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdate(info, activity, requestCode)
            }
        }
    }

    override fun completeUpdate() {
        installStateListener?.let(appUpdateManager::unregisterListener)
        installStateListener = null
        appUpdateManager.completeUpdate()
    }

    private fun startUpdate(info: AppUpdateInfo, activity: Activity, requestCode: Int) {
        @Suppress("DEPRECATION")
        appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, requestCode)
    }
}

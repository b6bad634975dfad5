package fi.hs.android.common

import android.app.Activity

/**
 * Checks for a newer version of the app and installs it.
 */
interface UpdateManager {
    /**
     * Starts an update when one is available; [listener] hears when it has been downloaded.
     */
    fun checkForUpdate(activity: Activity, listener: AppUpdateListener, requestCode: Int)

    /**
     * Resumes an update that was started earlier and is still in progress.
     */
    fun checkForPendingUpdate(activity: Activity, requestCode: Int)

    /**
     * Installs a downloaded update and restarts the app.
     */
    fun completeUpdate()

    interface AppUpdateListener {
        /** The update's download has begun; a listener that shows nothing for it needs no override. */
        fun downloadStarted() {}
        fun updateDownloaded(updateManager: UpdateManager)
    }
}

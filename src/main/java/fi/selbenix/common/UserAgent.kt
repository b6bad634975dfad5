package fi.selbenix.common

import android.app.Application
import android.os.Build

/**
 * The user agent the SDK's own requests send: the app's package and version, then the device.
 */
object UserAgent {
    /** Null when the app's package info can't be read. */
    @JvmStatic
    fun getUserAgent(application: Application): String? {
        val info = try {
            application.packageManager.getPackageInfo(application.packageName, 0)
        } catch (e: Exception) {
            return null
        }
        return "${application.packageName}/${info.versionName} (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"
    }
}

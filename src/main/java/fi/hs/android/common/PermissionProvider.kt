/*
 * Creates permission objects for a SnapActivity and requests them through the activity's result
 * callbacks. PermissionImpl first checks the grant state. If the permission is missing, it
 * registers a listener and then sends the system request. It reports the result along with a flag
 * that tells whether the user can no longer be asked.
 */
package fi.hs.android.common

import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.ui.SnapActivity

import info.ljungqvist.yaol.selfReference

import mu.KotlinLogging

class PermissionProvider(val settings: Settings) {
    fun createLocationPermission(activity: Activity?): Permission = LocationPermission(assertHsActivity(activity), settings)

    fun createVideoPermission(activity: Activity?): Permission = VideoPermission(assertHsActivity(activity))

    fun createNotificationPermission(activity: Activity?): Permission = NotificationPermission(assertHsActivity(activity))

    /**
     * Any other activity type, including null, throws IllegalArgumentException.
     */
    fun assertHsActivity(activity: Activity?) =
        activity as? SnapActivity ?: throw IllegalArgumentException("activity must be instance of HsActivity")
}

abstract class PermissionImpl(val activity: SnapActivity, val permissionName: String): Permission {
    override fun isGranted() = ContextCompat.checkSelfPermission(activity, permissionName) == PERMISSION_GRANTED

    override fun request(callback: (isGranted: Boolean, neverAskAgain: Boolean) -> Unit) {
        if (isGranted()) callback(true, true)
        else {
            // Masking keeps the code in 0..65535, so it is never negative; a hash of -1 gives
            // 65535.
            val requestCode = permissionName.hashCode() and 0xffff
            // The listener unregisters itself through its own reference once a result arrives
            val listener: (Int, Array<out String>, IntArray) -> Unit = selfReference {
                { code, permissions, grantResults ->
                    if (code == requestCode) {
                        // The listener unregisters on any result with this code, even when the
                        // permission name does not match.
                        activity.removeOnRequestPermissionResultCallback(self)
                        if (permissions.getOrNull(0) == permissionName) {
                            val isGranted = grantResults[0] == PERMISSION_GRANTED
                            logger.debug { "Permission $permissionName: $isGranted" }
                            // A denial with no rationale to show is treated as never ask again.
                            val neverAskAgain = !isGranted && !activity.shouldShowRationale(permissionName)
                            callback(isGranted, neverAskAgain)
                        }
                        else logger.error { "Wrong permission: ${permissions.getOrNull(0)}" }
                    }
                    else logger.error { "Wrong requestCode: $requestCode" }
                }
            }
            // The listener is registered before the request, so the result cannot arrive with no
            // listener in place.
            activity.addOnRequestPermissionResultCallback(listener)
            ActivityCompat.requestPermissions(activity, arrayOf(permissionName), requestCode)
        }
    }
}

fun Activity.shouldShowRationale(permissionName: String): Boolean {
    return ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)
}

private val logger = KotlinLogging.logger {}

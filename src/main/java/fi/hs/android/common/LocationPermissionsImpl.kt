/*
 * Checks and requests fine and coarse location permissions for a SnapActivity, and either one
 * alone counts as granted. When neither is granted, request first registers a one-shot result
 * callback on the activity and then asks for both permissions under one request code. On a
 * matching code the callback unregisters itself, works out granted and permanentlyDenied from the
 * results and the rationale state, and reports them.
 */
package fi.hs.android.common

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import fi.hs.android.common.ui.SnapActivity

import info.ljungqvist.yaol.selfReference
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

sealed class LocationPermissionsImpl(val activity: SnapActivity): Permission {
    /**
     * True if either permission is already held.
     */
    override fun isGranted(): Boolean =
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED

    override fun request(callback: (granted: Boolean, permanentlyDenied: Boolean) -> Unit) {
        if (isGranted()) {
            callback(true, true)
        } else {
            // Results are accepted only when they carry this same code; any other code is logged
            // and ignored, and the callback stays registered.
            val requestCode = 40885
            // self refers to the callback being built, so it can remove itself after its one use.
            val resultCallback = selfReference<(Int, Array<out String>, IntArray) -> Unit> {
                fun(receivedRequestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
                    if (receivedRequestCode == requestCode) {
                        activity.removeOnRequestPermissionResultCallback(self)
                        // A permission missing from the result arrays counts as denied.
                        val grantedFine = permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
                                .let { index -> if (index > -1) grantResults[index] else PERMISSION_DENIED }
                        val grantedCoarse = permissions.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION)
                                .let { index -> if (index > -1) grantResults[index] else PERMISSION_DENIED }
                        logger.debug { "Permission ACCESS_FINE_LOCATION granted: $grantedFine, ACCESS_COARSE_LOCATION granted: $grantedCoarse" }

                        // At least one of the location permissions must be granted for the request to succeed
                        val granted = grantedFine == PERMISSION_GRANTED || grantedCoarse == PERMISSION_GRANTED

                        // Not permanently denied when granted, or when each permission is either granted or still shows a rationale
                        val permanentlyDenied = !(granted ||
                                (grantedFine == PERMISSION_GRANTED || activity.shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)) &&
                                (grantedCoarse == PERMISSION_GRANTED || activity.shouldShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)))
                        // Example: both permissions are denied, fine no longer shows a rationale
                        // and coarse still does, so granted is false and permanentlyDenied is
                        // true.
                        callback(granted, permanentlyDenied)
                    } else {
                        logger.error { "Wrong requestCode: $receivedRequestCode" }
                    }
                }
            }
            // Registered before the request so the callback is already in place when the result
            // arrives.
            activity.addOnRequestPermissionResultCallback(resultCallback)
            ActivityCompat.requestPermissions(
                activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    requestCode
            )
        }
    }
}

/*
 * Decides which location permissions to ask for and turns current or returned grants into a
 * SPNSLocationPermissionState. Both request entry points share getPermissionsToRequest, which
 * returns null when nothing should be asked; in that case no request is made. What goes into a
 * request depends on the current state and the API level.
 */
package com.zallavex.spns.client.android

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object SPNSLocationPermissionHandler {

    fun requestLocationPermissions(activity: Activity, foregroundPermission: String, requestCode: Int) {
        val requestPermissions = getPermissionsToRequest(activity, foregroundPermission)
        if (requestPermissions != null) {
            ActivityCompat.requestPermissions(activity, requestPermissions, requestCode)
        }
    }

    /**
     * fragment.context is null while the fragment is not attached. That case is logged and nothing
     * is requested.
     */
    fun requestLocationPermissions(fragment: Fragment, foregroundPermission: String, requestCode: Int) {
        val requestPermissions = getPermissionsToRequest(fragment.context, foregroundPermission)
        if (requestPermissions != null) {
            fragment.requestPermissions(requestPermissions, requestCode)
        }
    }

    private fun getPermissionsToRequest(context: Context?, foregroundPermission: String): Array<String?>? {
        // The background permission can not serve as the foreground permission, so nothing is requested
        if (foregroundPermission == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
            SPNSLog.e(Exception("Background location permission can not be used as the foreground permission, so request will be ignored."))
            return null
        }

        if (context != null) {
            val locationPermissionState = getLocationPermissionState(context, foregroundPermission)
            // FOREGROUND_ONLY asks only for background access, and only from API 29. Below that it
            // falls through to null, since background access is implied there. ALL_DENIED differs
            // by level: from API 31 fine is paired with coarse, on API 29 and 30 foreground and
            // background are asked together, and earlier only the foreground permission is asked.
            when (locationPermissionState) {
                SPNSLocationPermissionState.FOREGROUND_ONLY -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        return arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    }
                }

                SPNSLocationPermissionState.ALL_DENIED -> return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (foregroundPermission == Manifest.permission.ACCESS_FINE_LOCATION) {
                        arrayOf(foregroundPermission, Manifest.permission.ACCESS_COARSE_LOCATION)
                    } else {
                        arrayOf(foregroundPermission)
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    arrayOf(foregroundPermission, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                } else {
                    arrayOf(foregroundPermission)
                }

                else -> { /* ALL_GRANTED - do nothing */ }
            }
        } else {
            SPNSLog.e(Exception("Can not ask location permissions without the context."))
        }
        return null
    }

    fun getLocationPermissionState(context: Context, foregroundPermission: String): SPNSLocationPermissionState {
        // When fine is the target, a coarse-only grant still counts as foreground granted.
        val isForegroundGranted = if (foregroundPermission == Manifest.permission.ACCESS_FINE_LOCATION) {
            isPermissionGranted(foregroundPermission, context) ||
            isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, context)
        } else {
            isPermissionGranted(foregroundPermission, context)
        }
        return SPNSLocationPermissionState.getPermissionState(isForegroundGranted, hasBackgroundPermission(context))
    }

    fun getLocationPermissionResult(permissions: Array<String>, grantResults: IntArray): SPNSLocationPermissionState {
        var isForegroundGranted = false
        var isBackgroundGranted = false
        // Indexes must line up with grantResults. Fine and coarse share one variable, so the later
        // entry wins: [FINE, COARSE] with [DENIED, GRANTED] gives foreground granted. Entries for
        // other permissions are ignored.
        permissions.forEachIndexed { i, id ->
            when (id) {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION -> isForegroundGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED
                Manifest.permission.ACCESS_BACKGROUND_LOCATION -> isBackgroundGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED
            }
        }
        return SPNSLocationPermissionState.getPermissionState(isForegroundGranted, isBackgroundGranted)
    }

    /**
     * Below API 29 there is no separate background permission, so this returns true without
     * checking.
     */
    fun hasBackgroundPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    private fun isPermissionGranted(permission: String, context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

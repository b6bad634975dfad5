package com.zallavex.spns.client.android

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Helper class that hides the gritty details behind requesting the required notification permissions.
 * The runtime permission only exists on devices running Android API 33 and higher.
 */
internal object SPNSNotificationPermissionHandler {
    /**
     * Request the notification permission on devices running Android API 33 and higher.
     * @param activity The activity making the call
     * @param requestCode The request code that is later supplied to the activities' onRequestPermissionsResult() method
     * @param onDisplayRationale Callback in case a rationale needs to be displayed before performing the request
     */
    @JvmStatic
    fun requestNotificationPermission(activity: Activity, requestCode: Int, onDisplayRationale: () -> Unit) {
        // When a rationale is due, only the callback runs and no request is made. The caller has
        // to request again after showing the rationale.
        requestNotificationPermissionInternal(activity) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                onDisplayRationale()
            } else if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode)
            }
        }
    }

    /**
     * Request the notification permission on devices running Android API 33 and higher.
     * @param fragment The fragment making the call
     * @param requestCode The request code that is later supplied to the fragments onRequestPermissionsResult() method
     * @param onDisplayRationale Callback in case a rationale needs to be displayed before performing the request
     */
    @JvmStatic
    fun requestNotificationPermission(fragment: Fragment, requestCode: Int, onDisplayRationale: () -> Unit) {
        // A fragment that is not attached has no context, so the request is skipped without any
        // callback.
        val context = fragment.context ?: return

        requestNotificationPermissionInternal(context) {
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                onDisplayRationale()
            } else if (Build.VERSION.SDK_INT >= 33) {
                // The result goes to the fragment's onRequestPermissionsResult, not to the
                // activity's.
                fragment.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode)
            }
        }
    }

    /**
     * Returns if the notification permission has already been granted by the user. Always returns true for devices running Android < API 33
     */
    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean {
        // Below API 33 there is no runtime notification permission, so this reports true.
        return if (Build.VERSION.SDK_INT >= 33) isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS, context) else true
    }

    /**
     * The lambda runs only on API 33 and higher, and only while the permission is still missing.
     * Otherwise this just logs.
     */
    private fun requestNotificationPermissionInternal(context: Context, onRequestPermission: () -> Unit) {
        if (Build.VERSION.SDK_INT < 33) {
            SPNSLog.i("Not requesting notification permission. Permission is granted implicitly when running API level < 33")
            return
        }

        return if (!hasNotificationPermission(context)) {
            onRequestPermission()
        } else {
            SPNSLog.i("Notifications already permitted")
        }
    }

    /**
     * Returns the permission based on the context and permission string.
     */
    private fun isPermissionGranted(permission: String, context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}

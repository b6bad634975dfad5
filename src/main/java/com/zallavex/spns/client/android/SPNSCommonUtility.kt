/*
 * Helpers for package and platform details. getPackageInfo looks up the running app's own package
 * info and returns null when the lookup fails. The version-code overloads build on it and turn a
 * missing package into 0. getPendingIntentFlags adds the mutability flag that newer Android
 * versions require.
 */
package com.zallavex.spns.client.android

import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

object SPNSCommonUtility {

    @Suppress("DEPRECATION")
    fun getPackageInfo(context: Context): PackageInfo? {

        val applicationPackage: String = context.packageName
        val manager: PackageManager = context.packageManager
        var packageInfo: PackageInfo? = null

        try {
            // Flags 0 request the basic package info only.
            packageInfo = manager.getPackageInfo(applicationPackage, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // The lookup failure is logged and swallowed, so callers must handle a null result.
            if (SPNSLog.LOG_ENABLED) Log.d(SPNSConstants.LOG_TAG, String.format("Failed to get application info for package %s", applicationPackage))
        }
        return packageInfo
    }

    fun getAppVersionCode(packageInfo: PackageInfo?): Long {
        val versionCode: Long

        // A null package info gives version code 0 instead of an error.
        if (packageInfo == null) {
            SPNSLog.d("Failed to get application info")
            versionCode = 0
        } else {
            // From Android P onward the long version code is used; before that, the int version
            // code is widened.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        }

        return versionCode
    }

    /**
     * Gets version code for current version of the application.
     *
     * @param context context
     * @return version code
     */
    @JvmStatic
    fun getAppVersionCode(context: Context): Long {
        return getAppVersionCode(getPackageInfo(context))
    }

    fun getPendingIntentFlags(flag: Int, isMutable: Boolean): Int{
        var flags: Int = flag
        // From Android S a PendingIntent needs an explicit mutability flag. Example:
        // FLAG_UPDATE_CURRENT with isMutable false becomes FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE;
        // on older versions the flag is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags or if (isMutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE
        }
        return flags
    }
}

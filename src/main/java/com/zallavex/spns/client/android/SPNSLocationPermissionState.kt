/*
 * Maps a pair of grant flags to one of three states. Background without foreground is treated as
 * ALL_DENIED, and every ALL_DENIED result is also logged as an error.
 */
package com.zallavex.spns.client.android

import androidx.annotation.Keep

@Keep
enum class SPNSLocationPermissionState {
    FOREGROUND_ONLY,
    ALL_GRANTED,
    ALL_DENIED;

    companion object {
        fun getPermissionState(isForegroundGranted: Boolean, isBackgroundGranted: Boolean) = when {
            isForegroundGranted && isBackgroundGranted -> ALL_GRANTED
            isForegroundGranted -> FOREGROUND_ONLY
            else -> ALL_DENIED.also { SPNSLog.e(Exception("Unexpected state of denied foreground permission detected.")) }
        }
    }
}

package tv.freewheel.renderers.metrics

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

/**
 * True when the activity runs on a TV (television UI mode or a leanback device).
 */
fun isAndroidTV(activity: Activity?): Boolean {
    if (activity == null) return false
    val uiModeManager = activity.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
    return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
        activity.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
}

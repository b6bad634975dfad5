/*
 * Opens login or order flows for a SafeViewType: openLogin needs only a Context, while
 * showOrderOptions needs an Activity and a requestCode.
 */
package fi.hs.android.common.api.auth

import android.app.Activity
import android.content.Context

interface SafeLoginManager {
    fun openLogin(context: Context, viewType: SafeViewType)
    fun showOrderOptions(activity: Activity, requestCode: Int, viewType: SafeViewType)
}

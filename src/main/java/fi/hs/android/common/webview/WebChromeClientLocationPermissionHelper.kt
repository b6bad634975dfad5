/*
 * Handles WebView geolocation prompts. An origin not yet approved goes through a consent dialog
 * and then the system location permission request, and the result is reported to the WebView
 * callback. Origins whose system request succeeded are remembered, so later prompts skip the
 * dialog but still recheck the system permission.
 */
package fi.hs.android.common.webview

import android.webkit.GeolocationPermissions
import androidx.appcompat.app.AlertDialog
import com.fenravo.android.runInUi
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.R
import fi.hs.android.common.ui.SnapActivity
import fi.hs.android.common.ui.dialog.snapDismiss
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class WebChromeClientLocationPermissionHelper(
    private val activity: SnapActivity
) {
    private val permissionProvider by activity.inject<PermissionProvider>()

    private val locationPermission by lazy {
        permissionProvider.createLocationPermission(activity)
    }

    /**
     * Holds origins granted during this helper's lifetime. Denied origins are never added, so they
     * see the dialog again.
     */
    private var givenPermissions = setOf<String>()

    private var activeDialog: WeakReference<AlertDialog> = WeakReference(null)

    fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        logger.trace { "onGeolocationPermissionsShowPrompt($origin)" }
        // Retain is false, so WebView asks again each time and this helper's set is the only
        // memory of a grant.
        val onResult = { allow: Boolean -> callback.invoke(origin, allow, false) }
        if (origin in givenPermissions) {
            checkForSystemPermission(origin, onResult)
        } else {
            showConsentDialog(
                activity,
                R.string.web_view_location_concent_message,
                { onResult(false) },
                { checkForSystemPermission(origin, onResult) }
            )
        }
    }

    fun onGeolocationPermissionsHidePrompt() {
        activeDialog.get()?.snapDismiss()
    }

    private fun checkForSystemPermission(origin: String, callback: (Boolean) -> Unit) {
        locationPermission.request { isGranted, _ ->
            if (isGranted) {
                // The origin is added before the callback runs, so a repeated prompt already finds
                // it.
                givenPermissions += origin
            }
            runInUi { callback(isGranted) }
        }
    }
}

/*
 * Chrome client for article web views that logs page console messages. It hands media permission
 * requests and geolocation prompts to helpers tied to the hosting activity.
 */
package fi.hs.android.article

import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import fi.hs.android.common.ui.SnapActivity
import fi.hs.android.common.webview.WebChromeClientLocationPermissionHelper
import fi.hs.android.common.webview.WebChromeClientVideoPermissionHelper
import mu.KotlinLogging

class TotalHtmlWebChromeClient(
    val activity: SnapActivity,
) : WebChromeClient() {
    /**
     * Built on first use, so a client that never sees such a request never creates the helper.
     */
    val videoPermissionHelper: WebChromeClientVideoPermissionHelper by lazy {
        WebChromeClientVideoPermissionHelper(activity)
    }

    val locationPermissionHelper: WebChromeClientLocationPermissionHelper by lazy {
        WebChromeClientLocationPermissionHelper(activity)
    }

    /**
     * Console output from the page goes to the debug log; the return value is left to the base
     * class.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        logger.debug("onConsoleMessage: ${consoleMessage.message()}")
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * The helper returns true when it has taken the request; otherwise the request falls through
     * to the default WebChromeClient handling.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        if (videoPermissionHelper.onPermissionRequest(request)) {
            return
        }
        super.onPermissionRequest(request)
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback,
    ) {
        locationPermissionHelper.onGeolocationPermissionsShowPrompt(origin, callback)
    }

    override fun onGeolocationPermissionsHidePrompt() {
        locationPermissionHelper.onGeolocationPermissionsHidePrompt()
    }
}

/**
 * Top-level and private to this file, so one logger serves every instance.
 */
private val logger = KotlinLogging.logger {}

/*
 * Answers WebView permission requests that include camera capture. A consent dialog is shown, and
 * the accept path requests the system camera permission, whose result grants or denies the WebView
 * request. Requests without video capture are left untouched and reported as unhandled.
 */
package fi.hs.android.common.webview

import android.content.Context
import android.webkit.PermissionRequest
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.R
import fi.hs.android.common.ui.SnapActivity
import org.koin.android.ext.android.inject
import com.fenravo.android.runInUi
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class WebChromeClientVideoPermissionHelper(private val activity: SnapActivity) {
    private val permissionProvider by activity.inject<PermissionProvider>()

    /**
     * Built on first use, so the injected provider is resolved only when a camera request arrives.
     */
    private val videoPermission by lazy {
        permissionProvider.createVideoPermission(activity)
    }

    /**
     * Handles a permission request from the WebView client.
     *
     * @param request the permission request from the WebView client
     * @return true if the permission request was handled, false otherwise
     */
    fun onPermissionRequest(request: PermissionRequest): Boolean {
        val resources = request.resources
        val isVideoRequested = PermissionRequest.RESOURCE_VIDEO_CAPTURE in resources
        if (isVideoRequested) {
            logger.debug { "onPermissionRequest ${request.origin.host}, ${resources.toList()}" }

            val onDeny = { _: Context -> request.deny() }
            // Asks for the system camera permission and answers the WebView request with the
            // result.
            val onGive = { _: Context ->
                videoPermission.request { isGranted, _ ->
                    runInUi {
                        when {
                            isGranted -> {
                                val video = PermissionRequest.RESOURCE_VIDEO_CAPTURE
                                // Only video is granted, even when other resources were listed.
                                // For example, resources [VIDEO_CAPTURE, AUDIO_CAPTURE] yield a
                                // grant of [VIDEO_CAPTURE] alone.
                                request.grant(arrayOf(video))
                            }
                            !isGranted -> {
                                request.deny()
                            }
                        }
                    }
                }
            }

            showConsentDialog(activity, R.string.web_view_camera_concent_message, onDeny, onGive)
        }
        // False means no dialog was shown and the request was not answered here.
        return isVideoRequested
    }
}

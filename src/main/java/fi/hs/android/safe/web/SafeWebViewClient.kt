/*
 * A WebView client runs a web login flow and hands the captured token to the session manager.
 * loadWebView stores the view type and posts its URL. onPageStarted works out the login channel
 * from each URL, and onPageFinished shows or hides the view and takes the token from the success
 * URL. Both platform error callbacks feed into onReceivedError(Int), which handles only the first
 * error per page load and then either finishes the activity or offers a retry with the stored view
 * type.
 */
package fi.hs.android.safe.web

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.fenravo.android.cookie.getCookieManager
import com.fenravo.android.cookie.setAcceptThirdPartyCookies
import com.fenravo.android.extensions.isAttachedToActivityAndViewIsCreated
import com.fenravo.android.extensions.logd
import fi.hs.android.common.api.auth.LoginChannel
import fi.hs.android.common.api.auth.SafeDialogs
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeUrlProvider
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.config.endpoints
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.ui.WebViewClientWithProgress
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.setNegativeButtonSnap
import fi.hs.android.common.ui.dialog.setPositiveButtonSnap
import fi.hs.android.common.ui.dialog.snapShow
import fi.hs.android.safe.R
import mu.KotlinLogging
import org.koin.java.KoinJavaComponent

private val logger = KotlinLogging.logger {}

open class SafeWebViewClient(
    componentProvider: ComponentProvider,
    private val safeManager: SafeManager,
    private val safeUrlProvider: SafeUrlProvider,
    private val safeWebView: SafeWebView,
    private val safeFragment: SafeFragment? = null,
    private val fromPaywallIndicatorViewHolder: Boolean = false,
    private val analyticsMetadata: AnalyticsMetadata? = null,
    private val onCompletedListener: () -> Unit
) : WebViewClientWithProgress(
    componentProvider,
    safeWebView,
    WebViewClientWithProgress.ProgressType.PROGRESS_BAR){

    /**
     * Once set, this is never reset, so later loads of the success URL in the same client do not
     * log in again.
     */
    private var tokenCaptured = false
    /**
     * Cleared at every page start; it stops repeat error handling and keeps onPageFinished from
     * showing a view that an error has hidden.
     */
    private var hasError = false
    /**
     * Keeps the last matched channel, because URLs that match no pattern leave it unchanged.
     */
    private var loginChannel = LoginChannel.UNKNOWN
    /**
     * Remembered so that the retry button in the error dialog reloads the same view.
     */
    private var viewType: SafeViewType = SafeViewType.DirectLogin
    private val safeDialogs: SafeDialogs by KoinJavaComponent.inject(SafeDialogs::class.java)


    init {
        getCookieManager().setAcceptThirdPartyCookies(safeWebView)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        hasError = false
        super.onPageStarted(view, url, favicon)
        // The order matters because the Facebook and Google paths also contain "/kirjaudu", so
        // checking that first would label them single sign-on.
        when {
            url.contains("/facebook/kirjaudu-ulkoinen") -> LoginChannel.FACEBOOK
            url.contains("/google/kirjaudu-ulkoinen") -> LoginChannel.GOOGLE
            url.contains("/kirjaudu") -> LoginChannel.SINGLE_SIGN_ON
            else -> null
        }?.let {
            loginChannel = it
            it.logd(logger) { channel -> "LoginChannel: $channel" }
        }
    }

    /**
     * This is the request-based variant for API 23 and up; it reduces the error to its code and
     * uses the shared handler.
     */
    @TargetApi(23)
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        logger.debug { "onReceivedError : ${request.method} ${request.url} ${error.description} ${error.errorCode}" }
        // Ignore errors from Chrome Extensions
        if (!(error.errorCode == ERROR_UNSUPPORTED_SCHEME && request.url.scheme == "chrome-extension")) {
            onReceivedError(error.errorCode)
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        logger.debug { "onReceivedError : $failingUrl $description $errorCode" }
        // Ignore errors from Chrome Extensions
        if (!(errorCode == ERROR_UNSUPPORTED_SCHEME && failingUrl.startsWith("chrome-extension://"))) {
            onReceivedError(errorCode)
        }
    }

    fun onReceivedError(errorCode: Int) {
        // Only the first error since the last page start is handled, so several failing resources
        // produce one dialog.
        if (hasError) return

        hasError = true
        // The view is hidden even when there is no fragment or attached activity to report the
        // error to.
        safeWebView.visibility = View.GONE

        val fragment = safeFragment ?: return
        val activityContext = (if (fragment.isAttachedToActivityAndViewIsCreated()) fragment.activity else null) ?: return

        // A connection failure closes the activity at once, while other error codes show a dialog
        // that offers retry or close.
        if (errorCode == ERROR_CONNECT) {
            activityContext.finish()
        } else {
            activityContext.alertDialogBuilder {
                setPositiveButtonSnap(R.string.safe_error_positive) { _, _ -> loadWebView(viewType) }
                    .setNegativeButtonSnap(R.string.safe_error_negative) { _, _ -> activityContext.finish() }
                    .setTitle(R.string.safe_error_title)
                    .setMessage("${activityContext.getString(R.string.generic_contentLoadError_description)} ${activityContext.getString(R.string.generic_checkNetwork_description)}")
            }.snapShow()
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        val safeEndpoint = view.context.endpoints.safe
        // With no fragment activity, and outside the paywall indicator flow, finished pages are
        // ignored entirely.
        val shouldHandle = (safeFragment?.activity != null) || fromPaywallIndicatorViewHolder
        if (!shouldHandle) {
            return
        }

        if (url.contains("data:text/html")) {
            safeWebView.visibility = View.GONE
        } else if (!hasError) {
            safeWebView.visibility = View.VISIBLE
        }

        // Capture the login token from the success URL only once.
        if (!tokenCaptured && url.contains(safeEndpoint.responseMatchers.loginSuccessPathSegment)) {
            // If the success URL has no token parameter, the listener still runs, but
            // tokenCaptured stays false, so a later success URL can still log in.
            val token = Uri.parse(url).getQueryParameter(safeEndpoint.responseMatchers.tokenQueryParameter)
            if (token != null) {
                safeManager.login(token, loginChannel, analyticsMetadata) { onCompletedListener() }
                // This is set right after login is started, not in its callback, so a success-URL
                // reload while login is still pending is ignored.
                tokenCaptured = true
            } else {
                onCompletedListener()
            }
        }
    }

    fun loadWebView(viewType: SafeViewType) {
        // This is stored before posting, so a retry from the error dialog reloads the same view
        // type.
        this.viewType = viewType
        val safeUrl = safeUrlProvider.getSafeUrl(viewType)
        safeWebView.doPost(safeManager, safeUrl)
    }
}

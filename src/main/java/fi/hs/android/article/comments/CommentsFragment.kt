/*
 * Shows a comments page in a web view and connects it to the app's login and token services.
 * onAttach subscribes to login-state changes so the page reloads through load, and onDetach closes
 * that subscription. onCreateView registers a JavaScript bridge whose handlers open login or
 * registration screens, or fetch or refresh a token that is handed back only while the web view
 * still shows a page on the parent's scheme and host. A custom web client opens user taps to that
 * same host in a new CommentsActivity instead of navigating in place. load sets an account cookie
 * for the page's origin before loading the parent's URL.
 */
package fi.hs.android.article.comments

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import com.fenravo.android.FenravoUtils
import com.fenravo.android.runInUi
import com.fenravo.android.cookie.getCookieManager
import fi.hs.android.article.R
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.ui.WebViewClientWithProgress
import fi.hs.android.common.webview.GenericWebViewFragment
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.onChangeOnMain
import org.koin.android.ext.android.getKoin

class CommentsFragment : GenericWebViewFragment() {

    /**
     * These services are resolved from Koin on first use; synchronized lazy initialization means
     * concurrent first accesses resolve each one once.
     */
    private val safeLoginManager: SafeLoginManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SafeLoginManager>()
    }

    private val safeManager: SafeManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SafeManager>()
    }

    private val safe: Safe by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Safe>()
    }

    private val settings: Settings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Settings>()
    }

    @LayoutRes
    override val layout: Int = R.layout.article_comments_fragment

    /**
     * Set by load; it makes loadUrl a no-op after the first load, while login changes still reload
     * by calling load directly.
     */
    var loadedOnce = false
    private var loginSubscription: Subscription? = null

    override fun onAttach(context: Context) {
        // The callback runs on the main thread, so load can touch the web view; reloading lets the
        // page pick up the cookie for the new account.
        loginSubscription = safe.isLoggedInObservable.onChangeOnMain {
            load()
        }
        super.onAttach(context)
    }

    override fun onDetach() {
        // Closing the subscription stops login changes from reloading a fragment that is no longer
        // attached.
        FenravoUtils.close(loginSubscription)
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Comment's interface
        webView.addJavascriptInterface(
            CommentsWebInterface(
                object : CommentsWebInterface.Handler {
                    override fun onLoginRequired() {
                        context?.let { safeLoginManager.openLogin(it, SafeViewType.DirectLogin) }
                    }

                    override fun onRegister() {
                        context?.let { safeLoginManager.openLogin(it, SafeViewType.Registration) }
                    }

                    // A null token becomes an empty string, and the reply is dropped if the web
                    // view has meanwhile left the comments origin, so another host's page never
                    // receives it.
                    override fun onJwtRequired(callback: (WebView, String) -> Unit) {
                        safeManager.token { token ->
                            runInUi { if (isCommentsPageShown()) callback(webView, token.orEmpty()) }
                        }
                    }

                    override fun onRefreshJwt(callback: (WebView, String) -> Unit) {
                        safeManager.refreshToken { token ->
                            runInUi { if (isCommentsPageShown()) callback(webView, token.orEmpty()) }
                        }
                    }

                }
            ),
            "AndroidWebInterface"
        )
        val progress = object : WebViewClientWithProgress(
            getKoin().get<ComponentProvider>(),
            webView,
            ProgressType.PROGRESS_BAR
        ) {

            // Stays false until the first page finishes, so the legacy overload lets the initial
            // load and its redirects proceed in place.
            var mLoaded = false

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Only user-initiated, non-redirect navigations are candidates; everything else
                // returns false and loads in this web view.
                return request.takeIf {
                    !it.isRedirect && it.hasGesture()
                }?.let { handleUri(view.context, request.url) } ?: false
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return when {
                    mLoaded -> handleUri(view.context, url?.let { Uri.parse(it) })
                    else -> false
                }
            }

            fun handleUri(context: Context, uri: Uri?): Boolean {
                val expectedHost = (activity as GenericWebViewFragment.Parent?)?.webViewUrl
                    ?.let { Uri.parse(it).host }
                if (expectedHost == null || !uri?.host.equals(expectedHost, ignoreCase = true)) {
                    return false
                }
                return uri?.toString()?.let {
                    startActivity(CommentsActivity.createIntent(context, settings, it))
                    true
                } ?: false
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mLoaded = true
            }
        }
        progress.setProgressBar(view?.findViewById<ProgressBar>(R.id.progressBar))
        webView.webViewClient = progress
        return view
    }

    /**
     * Compares scheme and host only, ignoring path and query; a missing parent URL, parent host or
     * current URL yields false.
     */
    private fun isCommentsPageShown(): Boolean {
        val expected = (activity as GenericWebViewFragment.Parent?)?.webViewUrl
            ?.let { Uri.parse(it) } ?: return false
        val current = webView.url?.let { Uri.parse(it) } ?: return false
        return expected.host != null &&
            current.scheme.equals(expected.scheme, ignoreCase = true) &&
            current.host.equals(expected.host, ignoreCase = true)
    }

    fun load() {
        // Without a parent URL nothing loads and loadedOnce stays false, so a later loadUrl tries
        // again.
        val hsUrl = (activity as GenericWebViewFragment.Parent?)?.webViewUrl ?: return

        // Pass the signed-in account to the comments page as a cookie.
        safe.userProfile?.let { profile ->
            profile.accountIdEncoded?.let { accountId ->
                val uri = Uri.parse(hsUrl)
                // Rebuild the URL with scheme + host only
                val baseUrl = Uri.Builder()
                    .scheme(uri.scheme)
                    .authority(uri.host)
                    .build()
                    .toString()
                getCookieManager().let {
                    it.setCookie(baseUrl, "is_auth_session=$accountId")
                    // Flushing before loadUrl below persists the cookie ahead of the page request.
                    it.flush()
                }
            }
        }

        webView.loadUrl(hsUrl)
        loadedOnce = true
    }

    override fun loadUrl() {
        // Only allow loadUrl to be called once. No matter if Safe status changes.
        if (!loadedOnce) {
            load()
        }
    }
}

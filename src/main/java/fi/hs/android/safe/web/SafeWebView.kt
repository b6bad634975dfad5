/*
 * Hosts a WebView for login and paywall pages and connects page actions to native code. setup
 * registers a JavaScript bridge named "AndroidWebInterface" whose listener sends order requests to
 * the in-app purchase flow and starts Facebook or Google sign-in. Sign-in results come back
 * through listeners appended to a SnapActivity's activity-result list. A received token is then
 * passed to the active SafeWebViewClient as a social-login view. doPost loads a URL with JSON
 * headers and an optional auth header. The view runs inside a MutableContextWrapper, so its base
 * context can be swapped through baseContext.
 */
package fi.hs.android.safe.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.fenravo.android.extensions.getActivity
import com.fenravo.android.readWriteProperty
import com.fenravo.android.runInUi
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.LoginChannel
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.network.PaywallEventParameters
import fi.hs.android.common.network.getUserAgent
import fi.hs.android.common.ui.SnapActivity
import fi.hs.android.common.ui.SnapWebView
import fi.hs.android.inapppurchase.ui.InAppPurchaseUtils
import fi.hs.android.safe.R
import fi.hs.android.safe.sendLoginAnalyticsEvent
import mu.KotlinLogging
import org.koin.java.KoinJavaComponent.inject

/**
 * Read permissions requested when showFacebookLogin starts the Facebook login.
 */
private val FACEBOOK_READ_PERMISSIONS = listOf("public_profile", "email")

private val logger = KotlinLogging.logger {}

@SuppressLint("ClickableViewAccessibility")
class SafeWebView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SnapWebView(MutableContextWrapper(context), attrs, defStyleAttr) {
    // Each dependency is resolved lazily from Koin the first time it is accessed.
    private val dialogProvider: DialogProvider by inject(DialogProvider::class.java)
    private val analytics: Analytics by inject(Analytics::class.java)
    private val moshi: Moshi by inject(Moshi::class.java)
    private val safeLoginManager: SafeLoginManager by inject(SafeLoginManager::class.java)
    private val appSettings: Settings by inject(Settings::class.java)

    // Remembered only below API 26, where WebView has no getWebViewClient getter; newer versions
    // read the framework property instead.
    private var client: WebViewClient? = null

    // Reads and replaces the base context of the MutableContextWrapper given to the WebView
    private val contextWrapper =
        (this.context as MutableContextWrapper).let { readWriteProperty(it::getBaseContext, it::setBaseContext) }

    // Reading returns the wrapper's current base context. Assigning replaces it, which changes
    // what the view resolves resources and activities through.
    var baseContext: Context by contextWrapper

    // Used by continueSocialLogin to reach the client last passed to setWebViewClient, on any API
    // level.
    private val activeClient: WebViewClient?
        get() = if (Build.VERSION.SDK_INT < 26) client else webViewClient

    // Replaced on every showFacebookLogin call; the activity-result listener reads whichever
    // instance is current.
    var facebookCallbackManager: CallbackManager? = null
    // Holds the client built by the most recent showGoogleLogin call.
    var googleSignInClient: GoogleSignInClient? = null

    // JavaScript and DOM storage are enabled at construction, so pages work even before setup is
    // called.
    init {
        isFocusable = true
        isFocusableInTouchMode = true
        isVerticalScrollBarEnabled = true
        isHorizontalScrollBarEnabled = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        // Takes focus on press and release so that inputs in the page can receive keyboard input.
        // Any exception from the focus request is logged and swallowed, so touch handling is not
        // interrupted.
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                    // Request focus for the view on touch.
                    try {
                        if (!v.hasFocus()) {
                            v.requestFocus()
                        }
                    } catch (e: Exception) {
                        logger.error(e) { }
                    }
                }
            }

            // Return false so the touch event is not consumed
            false
        }
    }

    // Keeps the framework behaviour and also records the client on older APIs, which activeClient
    // needs there.
    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
        if (Build.VERSION.SDK_INT < 26) {
            this.client = client
        }
    }

    // Disables caching, zoom, geolocation and the database, then registers the bridge. articleId
    // and analyticsMetadata are captured when setup runs and reused for every later page action.
    // The analytics argument is used only for the login callbacks; offerOrderPurchase reports
    // through the injected analytics field.
    @SuppressLint("JavascriptInterface")
    fun setup(
        analytics: Analytics,
        articleId: String? = null,
        analyticsMetadata: AnalyticsMetadata? = null,
        externalTransactionTokenEnabled: Boolean
    ) {
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setGeolocationEnabled(false)
        settings.databaseEnabled = false
        settings.domStorageEnabled = true

        // A default chrome client lets pages use standard browser UI hooks such as alerts.
        webChromeClient = WebChromeClient()

        this.addJavascriptInterface(
            SafeWebInterface(object : SafeWebInterface.Listener {
                override fun onIapAction(productId: String) {
                    offerInAppPurchase(productId, articleId, analyticsMetadata)
                }

                override fun onOrderAction(parameters: PaywallEventParameters) {
                    offerOrderPurchase(
                        parameters,
                        articleId,
                        analyticsMetadata,
                        externalTransactionTokenEnabled
                    )
                }

                override fun onFacebookAuth() {
                    showFacebookLogin(analytics, analyticsMetadata)
                }

                override fun onGoogleAuth() {
                    showGoogleLogin(context, analytics, analyticsMetadata)
                }
            }, moshi),
            "AndroidWebInterface"
        )
    }

    // Waits for the token callback, then switches to the UI thread because WebView calls must run
    // there. Form data and history are cleared, so back navigation cannot return to earlier pages.
    // loadUrl issues a GET request with extra headers. With a null token it sends three headers;
    // with token "abc" it also adds "SNDP-Authorization: abc".
    fun doPost(safeManager: SafeManager, url: FinalUrl) {
        safeManager.token { token ->
            runInUi {
                clearFormData()
                clearHistory()
                loadUrl(
                    url.value,
                    mapOf(
                        "Theme-Type" to "application/json",
                        "Accept" to "application/json",
                        "User-Agent" to getUserAgent()
                    ) + listOfNotNull(token?.let { "SNDP-Authorization" to it })
                )
            }
        }
    }

    fun offerInAppPurchase(
        productId: String,
        articleId: String?,
        analyticsMetadata: AnalyticsMetadata?
    ) {
        context.getActivity()
    }

    // Works only when the view's activity is a FragmentActivity. Otherwise nothing is started and
    // no "click subscribe" event is sent. The purchase process receives the order link taken from
    // the page parameters.
    fun offerOrderPurchase(
        parameters: PaywallEventParameters,
        articleId: String?,
        analyticsMetadata: AnalyticsMetadata?,
        externalTransactionTokenEnabled: Boolean
    ) {
        logger.debug {
            "ordering ${parameters.product}, article ${articleId}, url ${parameters.link}"
        }
        val activity = context.getActivity()
        if (activity is FragmentActivity) {
            InAppPurchaseUtils.startInAppPurchaseProcess(
                activity,
                parameters.link,
                dialogProvider,
                safeLoginManager,
                externalTransactionTokenEnabled,
            )

            analytics.sendEvent(
                "paywall",
                "click subscribe",
                articleId,
                analyticsMetadata?.pageId?.toString(),
                analyticsMetadata,
            )
        }
    }

    // Builds a client that asks for an ID token for the server client id and for the email
    // address. A SnapActivity receives a result listener bound to request code 43962, the same
    // code used at launch.
    fun showGoogleLogin(
        context: Context,
        analytics: Analytics,
        analyticsMetadata: AnalyticsMetadata?
    ) {
        val googleSignInClient = GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.safe_server_client_id))
                .requestEmail()
                .build()
        )

        val activity = context.getActivity()
        if (activity is SnapActivity) {
            // Appends a new list instead of mutating the old one, so listeners already registered
            // are kept.
            activity.onActivityResultListeners = activity.onActivityResultListeners + { requestCode, resultCode, data ->
                val GOOGLE_SIGN_IN: Int = 43962
                if (requestCode == GOOGLE_SIGN_IN) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        // getResult throws ApiException when sign-in fails or is cancelled, and
                        // the catch block reports that failure.
                        val account = task.getResult(ApiException::class.java)
                        val idToken = account?.idToken
                        // A signed-in account without an ID token counts as a failure and is
                        // reported as "No token".
                        if (idToken != null) {
                            logger.info {
                                "Google login successful, token received"
                            }
                            continueSocialLogin(idToken, "google")
                        } else {
                            logger.info {
                                "Google login failed"
                            }
                            analytics.sendEvent("user", "google_login_failed", "No token")
                            sendLoginAnalyticsEvent(
                                analytics,
                                "login failure",
                                LoginChannel.GOOGLE,
                                analyticsMetadata
                            )
                        }
                    } catch (e: ApiException) {
                        logger.info {
                            "Google login failed: ${e.message}"
                        }
                        analytics.sendEvent(
                            "user",
                            "google_login_failed",
                            e.message.toString()
                        )
                        sendLoginAnalyticsEvent(
                            analytics,
                            "login failure",
                            LoginChannel.GOOGLE,
                            analyticsMetadata
                        )

                    }
                    // Returning true marks the result as consumed; false lets other listeners
                    // handle other request codes.
                    true
                } else {
                    false
                }
            }
        }

        // The intent is launched even when the activity is not a SnapActivity; in that case no
        // listener here receives the result. If there is no activity at all, nothing is launched.
        context.getActivity()?.startActivityForResult(googleSignInClient.signInIntent, 43962)
        this.googleSignInClient = googleSignInClient
    }

    // Each call creates a new CallbackManager and registers the callback on the singleton
    // LoginManager before login starts.
    fun showFacebookLogin(
        analytics: Analytics,
        analyticsMetadata: AnalyticsMetadata?
    ) {
        facebookCallbackManager = CallbackManager.Factory.create()

        LoginManager.getInstance().registerCallback(facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    logger.info{
                        "Facebook login successful, token received"
                    }
                    val token = result.accessToken
                    // The access-token string is forwarded with the provider name "fb".
                    continueSocialLogin(token.token, "fb")
                }

                // Cancellation is only logged; unlike onError, it sends no analytics event.
                override fun onCancel() {
                    // Handle cancellation
                    logger.info{"Facebook login cancelled"}
                }

                override fun onError(error: FacebookException) {
                    // Handle error
                    logger.info(error) {
                        "Facebook login error"
                    }
                    analytics.sendEvent("user", "fb_login_failed", error.message.toString())
                    sendLoginAnalyticsEvent(
                        analytics,
                        "login failure",
                        LoginChannel.FACEBOOK,
                        analyticsMetadata
                    )

                }
            })

        val activity = context.getActivity()
        // Login starts only for a SnapActivity, because only that activity can route the result
        // back through the listener.
        if (activity is SnapActivity) {
            activity.onActivityResultListeners = activity.onActivityResultListeners + {
                    requestCode, resultCode, data ->
                if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                    facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
                    true
                } else {
                    false
                }
            }
            LoginManager.getInstance().logInWithReadPermissions(
                activity,
                FACEBOOK_READ_PERMISSIONS
            )
        }
    }

    // Wraps the provider ("google" or "fb") and the token in a SocialLogin view type. If the
    // active client is missing or is not a SafeWebViewClient, the token is dropped without any
    // error.
    fun continueSocialLogin(token: String, provider: String) {
        (activeClient as? SafeWebViewClient)?.loadWebView(
            SafeViewType.SocialLogin(
                provider,
                token
            )
        )
    }
}

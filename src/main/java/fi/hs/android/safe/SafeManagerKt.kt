/*
 * Keeps a short-lived session token fresh from a stored refresh token, and reports login and
 * logout to analytics. createSafeManager returns an object whose session token, expiry, refresh
 * token and login channel are delegated to observable stores. token() returns the cached token
 * until its stored expiry, or else goes through refreshToken, which queues callbacks while a
 * refresh is pending. The result handler stores the new tokens and expiry, then drains the queue
 * under the lock on tokenRefresher. login seeds the refresh token and forces a refresh, and logout
 * clears tokens, cookies and third-party sign-ins.
 */
package fi.hs.android.safe

import android.content.Context
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.fenravo.android.pass
import com.fenravo.android.isNotNull
import com.fenravo.android.cookie.getCookieManager
import com.fenravo.android.cookie.removeAllCookies
import com.fenravo.android.extensions.longOptPreference
import com.fenravo.android.time.seconds
import com.fenravo.android.time.Timestamp
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.LoginChannel
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.common.UserAgentInterceptor
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.safe.model.SessionToken
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import mu.KotlinLogging
import okhttp3.OkHttpClient

// The session token is treated as expired this much before its actual expiry
private val REFRESH_MARGIN = 10.seconds

private val logger = KotlinLogging.logger { }

fun sendLoginAnalyticsEvent(
    analytics: Analytics,
    action: String,
    channel: LoginChannel,
    analyticsMetadata: AnalyticsMetadata?
) {
    // An UNKNOWN channel sends no event at all, so a logout with no recorded channel is not
    // reported.
    if (channel != LoginChannel.UNKNOWN) {
        analyticsMetadata
            ?.let {
                analytics.sendEvent("login", action, channel.key, null, analyticsMetadata)
            }
            ?: run {
                // Without metadata the other sendEvent overload is used, with an empty string and
                // an empty list.
                analytics.sendEvent("login", action, channel.key, null, "", emptyList())
            }
    }
}

fun createSafeManager(
    analytics: Analytics,
    internalSafe: InternalSafe,
    moshi: Moshi,
    urlUtils: UrlUtils,
    userAgentInterceptor: UserAgentInterceptor,
    saIdCache: SaIdCache,
    context: Context
): SafeManager {

    // This store holds the expiry, refresh token and login channel, while the session token itself
    // comes from internalSafe.
    val preferences = ObservablePreferenceFactory.create(context, "SAFE_MANAGER")

    return object : SafeManager {

        // The client is built lazily on first use and is shared by the refresher and the
        // subscription handler.
        private val httpClient by lazy { OkHttpClient.Builder().addNetworkInterceptor(userAgentInterceptor).build() }

        private val tokenRefresher: SessionTokenRefresher by lazy { SessionTokenRefresher(moshi, urlUtils, httpClient) }

        private val subscriptionHandler: SubscriptionHandler by lazy {
            SubscriptionHandler(context.getString(R.string.brand_short_identifier), moshi, urlUtils, httpClient)
        }

        private val sessionTokenObservable = internalSafe.sessionTokenObservable

        private val sessionTokenExpiryMsObservable = preferences.longOptPreference("sessionTokenExpiryMs")

        private val refreshTokenObservable = preferences.stringOptPreference("refreshToken")

        // The channel is stored by its enum name with UNKNOWN as the default, and valueOf throws
        // if the stored name is not a LoginChannel constant.
        private val loginChannelObservable = preferences
            .stringPreference("loginChannel") { LoginChannel.UNKNOWN.name }
            .twoWayMap({ LoginChannel.valueOf(it) }, { _, value -> value.name })

        private var sessionToken: SessionToken? by sessionTokenObservable
        private var sessionTokenExpiryMs: Long? by sessionTokenExpiryMsObservable
        private var refreshToken: String? by refreshTokenObservable
        private var loginChannel: LoginChannel by loginChannelObservable

        // Holds the callbacks waiting on the current refresh; null means none are waiting.
        private var refreshCall: List<(String?) -> Unit>? = null

        private val tokenRefreshResultHandler = { result: SessionTokenRefresher.Result ->
            when (result) {
                is SessionTokenRefresher.Result.RetryLater -> pass
                is SessionTokenRefresher.Result.LogOut -> logout()
                is SessionTokenRefresher.Result.Ok -> {
                    val (newRefreshToken, newSessionToken) = result.response
                    // When both strings are empty, another refresh is started with the stored
                    // refresh token, and the queued callbacks are still drained below.
                    if (newRefreshToken.isEmpty() && newSessionToken.isEmpty()) {
                        refreshToken()
                    } else {
                        refreshToken = newRefreshToken
                        val token = internalSafe.createSessionToken(newSessionToken)
                        sessionToken = token
                        val sessionTokenExpiresIn = token?.payload?.expiresIn ?: 0.seconds
                        // The expiry is pulled 10 s earlier, so a token lasting 3600 s is stored
                        // as valid for 3,590,000 ms from now.
                        val sessionTokenMsWithMargin = sessionTokenExpiresIn.minus(REFRESH_MARGIN).toMilliseconds
                        val tokenExpiresInForGoodMs = System.currentTimeMillis() + sessionTokenMsWithMargin
                        sessionTokenExpiryMs = tokenExpiresInForGoodMs
                    }
                }
            }

            synchronized(tokenRefresher) {
                // Only an Ok result passes a string to waiters, and it is the raw session token
                // from the response; RetryLater and LogOut give them null.
                val maybeTokenStr = (result as? SessionTokenRefresher.Result.Ok)?.response?.sessionToken
                refreshCall?.forEach { callback -> callback(maybeTokenStr) }
                refreshCall = null
            }
        }

        override fun refreshToken(callback: ((String?) -> Unit)?) {
            synchronized(tokenRefresher) {
                val currentCallBlock = refreshCall

                // A null callback always starts a refresh, even while one is pending, and leaves
                // the queue untouched.
                if (currentCallBlock == null || callback == null) {
                    val token = refreshToken
                    if (token != null) {
                        if (callback != null) refreshCall = listOf(callback)
                        tokenRefresher.refresh(token, tokenRefreshResultHandler)
                    } else {
                        // With no stored refresh token there is nothing to refresh, so the caller
                        // gets null at once.
                        callback?.invoke(null)
                    }
                } else {
                    // A second caller joins the pending refresh instead of starting another.
                    refreshCall = currentCallBlock + callback
                }
            }
        }

        override val tokenExpiry: Timestamp.AbsoluteTime? get() =
            sessionTokenExpiryMs?.let {
                // A stored value of zero or less gives no expiry.
                if (it > 0) Timestamp.AbsoluteTime.create(it).also {
                    logger.debug { "Returning when token expires, $it ms" }
                }
                else null
            }

        // JVM monitors are reentrant, so calling refreshToken, which locks the same object, does
        // not deadlock.
        override fun token(forceRefresh: Boolean, callback: (String?) -> Unit): Unit = synchronized(tokenRefresher) {
            // A missing expiry counts as expired and starts a refresh.
            if (forceRefresh || !isSessionTokenExpiryInFuture(sessionTokenExpiryMs)) {
                refreshToken(callback)
            } else {
                callback(sessionToken?.jwtToken)
            }
        }

        private fun isSessionTokenExpiryInFuture(sessionTokenExpiryInMillis: Long?): Boolean {
            return sessionTokenExpiryInMillis != null && sessionTokenExpiryInMillis > System.currentTimeMillis()
        }

        override fun login(
            refreshToken: String,
            channel: LoginChannel,
            analyticsMetadata: AnalyticsMetadata?,
            callback: (Boolean) -> Unit
        ) {
            saIdCache.clear()
            // The refresh token must be stored first, because the forced refresh reads it.
            this.refreshToken = refreshToken
            token(true) { sessionJsonStr ->
                logger.debug { "Login done via $channel" }
                // Login counts as successful whenever any non-null token string comes back.
                callback(sessionJsonStr.isNotNull())
                sendLoginAnalyticsEvent(
                    analytics,
                    if (sessionJsonStr == null) "login failure" else "login done",
                    channel,
                    analyticsMetadata
                )
                // The channel is recorded after the callback and the event, whether or not login
                // succeeded.
                loginChannel = channel
            }
        }

        // This locks the manager object, which is a different monitor from the tokenRefresher lock
        // used by token and refreshToken.
        @Synchronized
        override fun logout() {
            saIdCache.saId = internalSafe.fenravoAdId
            // The old refresh token goes to discard before the field is cleared.
            refreshToken?.let { refreshToken ->
                tokenRefresher.discard(refreshToken)
            }
            refreshToken = null
            getCookieManager().removeAllCookies()
            sessionToken = null
            sessionTokenExpiryMs = null
            val gsic = GoogleSignIn.getClient(
                context,
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
            )
            gsic.signOut()
            LoginManager.getInstance().logOut()
            // The event uses the channel of the ending session, so the channel is reset only
            // afterwards.
            sendLoginAnalyticsEvent(analytics, "logout done", loginChannel, null)
            loginChannel = LoginChannel.UNKNOWN
        }
    }
}

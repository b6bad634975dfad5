/*
 * Fetches a token over the network, caches it and hands it to callbacks. token(callback) answers
 * at once with a cached token that has not expired. Otherwise it queues the callback and starts
 * one async request, and later callers join that queue. responseHandler stores the parsed token,
 * or null on any failure, and runs every queued callback on the UI thread. The token is kept in
 * preferences and cleared when the login state turns false.
 */
package fi.hs.android.common.laneContentService

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.fenravo.android.extensions.timestampOptPreference
import com.fenravo.android.runInUi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.async
import fi.hs.android.common.api.network.finalUrl
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import info.ljungqvist.yaol.data
import okhttp3.Request

class TokenRefresher(moshi: Moshi, val network: Network, private val safe: Safe, val urlUtils: UrlUtils, context: Context) {
	val responseAdapter: JsonAdapter<RichieTokenResponse> = moshi.adapter<RichieTokenResponse>(object : TypeToken<RichieTokenResponse>() {}.type)
	// token and expiry time are stored as two preferences and joined into one response
	val tokenRefresherFactory: MutableObservable<RichieTokenResponse?> = ObservablePreferenceFactory.create(context, "TokenRefresher").let { factory ->
		factory.stringOptPreference("token")
			.twoWayJoin(factory.timestampOptPreference("expires"),
						{ token, expires -> if (token != null && expires != null) RichieTokenResponse(token, -expires.elapsed.toSeconds) else null },
						{ _, update -> data(update?.richieToken, update?.expires) })
	}
	var token: RichieTokenResponse? by tokenRefresherFactory
	private val logoutSubscription: Subscription = safe.isLoggedInObservable.onChange {
		if (!it) {
			token = null
		}
	}
	fun responseHandler(result: Network.Result) {
		synchronized(this) {
			val newToken = when (result) {
				is Network.Result.FailedRequest -> null
				is Network.Result.Response.Failure -> null
				is Network.Result.Response.Success -> try {
					result.response.body?.source()?.let { responseAdapter.fromJson(it) }
				} catch (e: Exception) {
					// A body that fails to parse counts like a failed request, so the cached token
					// is cleared.
					null
				}
			}
			token = newToken
			calls?.let { oldCalls ->
				runInUi {
					oldCalls.forEach { it(newToken?.richieToken) }
				}
			}
			// Resetting to null lets the next token() call start a new request instead of waiting.
			calls = null
		}
	}

	/**
	 * Non-null while a request is in flight; holds the callbacks waiting for its result.
	 */
	var calls: List<(String?)->Unit>? = null

	fun token(callback: (String?)->Unit) {
		synchronized(this) {
			if (calls == null) {
				// An expired token counts as missing, so it triggers a new request.
				val t = token?.takeUnless { it.expires.inPast }?.richieToken
				if (t != null) {
					// This callback runs on the caller's thread inside the lock, while queued ones
					// run later on the UI thread.
					callback(t)
				} else {
					calls = listOf(callback)
					val request = Request.Builder()
						.finalUrl(urlUtils.getUrl { safe.richie })
						.build()
					request.async(network, this::responseHandler)
				}
			} else {
				// A request is already pending, so this callback only waits for its result.
				calls = calls!! + callback
			}
		}
	}
}

package fi.fenravo.snap.app.koin

import android.content.Context
import fi.hs.android.common.api.common.UserAgentInterceptor
import fi.hs.android.common.network.getDefaultUserAgent
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's user agent (app name, version and device) with every request of the client it is
 * added to. The agent is built once, from [context].
 */
class UserAgentInterceptorImpl(context: Context) : UserAgentInterceptor {

    private val userAgent = context.getDefaultUserAgent()

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}

/*
 * Logs every response through httpLog; as a network interceptor, it sees network responses only.
 */
package fi.hs.android.common.network

import okhttp3.Interceptor
import okhttp3.Response

internal class LoggingInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request()).also {
            httpLog(it)
        }
    }
}

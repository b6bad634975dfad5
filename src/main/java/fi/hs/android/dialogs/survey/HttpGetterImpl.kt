/*
 * Fetches a URL synchronously through OkHttp on the subscribing thread; a non-2xx response makes
 * the observable complete empty, otherwise the body text (or null) is emitted.
 */
package fi.hs.android.dialogs.survey

import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Observable

class HttpGetterImpl : HttpGetter {
    private val okHttpClient = OkHttpClient()

    override fun get(url: String) =
        Observable.just(Request.Builder().get().url(url).build())
            .map { okHttpClient.newCall(it).execute() }
            .filter { it.isSuccessful }
            .map { response -> response.body?.use { it.string() }?.also { response.close() } }
}

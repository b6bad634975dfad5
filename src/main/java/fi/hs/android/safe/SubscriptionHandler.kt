/*
 * Holds the brand id, URL helper, HTTP client and two Moshi adapters that parse finalize and
 * attach subscription responses into untyped Any values.
 */
package fi.hs.android.safe

import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.network.UrlUtils
import okhttp3.OkHttpClient

class SubscriptionHandler(
    private val brandId: String,
    private val moshi: Moshi,
    private val urlUtils: UrlUtils,
    private val httpClient: OkHttpClient,
) {
    private val finalizeSubscriptionResponseAdapter = moshi.adapter<Any>(object : TypeToken<Any>() {}.type)

    private val attachSubscriptionResponseAdapter = moshi.adapter<Any>(object : TypeToken<Any>() {}.type)
}

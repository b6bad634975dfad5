/*
 * Wraps a URL string so it can be parsed into an Android Uri or set as the URL of an OkHttp
 * request builder.
 */
package fi.hs.android.common.api.network

import android.net.Uri
import mu.KotlinLogging
import okhttp3.Request

private val logger = KotlinLogging.logger {  }

class FinalUrl(val value: String) {
    fun toUri(): Uri = Uri.parse(value)
}

fun Request.Builder.finalUrl(finalUrl: FinalUrl): Request.Builder {
    return url(finalUrl.value)
}

fun String.toFinalUrl() = FinalUrl(this)

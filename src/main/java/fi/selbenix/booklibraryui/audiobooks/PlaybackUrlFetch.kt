/*
 * Turns audiobook track URLs into playback URLs. Each URL is downloaded through the download
 * queue, optionally with a bearer token, and the JSON body is parsed for its url field.
 * playbackUrl wraps playbackUrls for one URL: it gets a token first when asked, and on an HTTP 401
 * it retries once with a token.
 */
package fi.selbenix.booklibraryui.audiobooks

import com.google.gson.Gson
import fi.selbenix.common.Optional
import fi.selbenix.common.appconfig.GsonProvider
import fi.selbenix.common.extensions.token
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.rx.URLDownloadRequest
import fi.selbenix.common.rx.URLSingleFactory
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.unsafeCast
import fi.selbenix.rxjava.Single
import java.net.URL

/**
 Fetches playback URLs (actual track URLs) for Audiobooks.
 */
class PlaybackUrlFetch internal constructor(private val tokenProvider: TokenProvider, downloadQueue: IUrlDownloadQueue) {

    /**
     * Built once from the injected queue, so every request from this instance goes through the
     * same download queue.
     */
    private val urlSingleFactory = URLSingleFactory.make(downloadQueue)
    private val gson: Gson = GsonProvider.defaultGson

    /**
     Fetch single track playback URL.
     */
    fun playbackUrl(url: URL, isTokenRequired: Boolean): Single<URL> {
        // A token is only requested when required; a 401 without one retries with a token.
        val tokenSingle: Single<Optional<String>> = if (isTokenRequired) {
            tokenProvider.token(TokenProvider.RequestReason.NoToken(), TokenProvider.TokenRequestTrigger.PROTECTED_AUDIO)
        } else {
            Single.just(Optional<String>(null))
        }
        return tokenSingle
            .flatMap {
                // The token string, or null when none was fetched, becomes the Authorization
                // header inside playbackUrls.
                playbackUrls(listOf(url), token = it.value, prioritized = true)
            }.map {
                // Only one URL was passed in, so the result list has a single entry.
                it[0]
            }.onErrorResumeNext {
                // The retry passes isTokenRequired = true, so this branch cannot match again and
                // at most one retry happens. Every other error passes through unchanged, including
                // a 401 that already carried a token.
                if ((it is AudiobooksError.BadHttpStatus) && (it.statusCode == 401) && (! isTokenRequired)) {
                    playbackUrl(url, isTokenRequired = true)
                } else {
                    Single.error(it)
                }
            }
    }

    /**
     Fetch playback URLs (actual track URLs) corresponding to `urls`.
     */
    fun playbackUrls(urls: List<URL>, token: String?, prioritized: Boolean = false): Single<List<URL>> {
        val singles = urls.map { url ->
            val httpHeaders: Map<String, String>? = if (token != null) { mapOf( "Authorization" to "Bearer $token") } else null
            // The download queue has no request priorities, so prioritized changes nothing here.
            urlSingleFactory.makeMemorySingle(URLDownloadRequest(url = url, headers = httpHeaders))
                .flatMap { response ->
                    if (response.statusCode in 200..399){
                        try {
                            val jsonString = String(response.bytes)
                            // Gson returns null for an empty body and throws on malformed JSON.
                            // The catch below turns that exception into a BadResponse that carries
                            // it.
                            val playbackUrlResponse: PlaybackUrlResponse? =  gson.fromJson(jsonString, PlaybackUrlResponse::class.java)
                            if (playbackUrlResponse != null) {
                                Single.just(playbackUrlResponse.url)

                            } else {
                                Single.error(AudiobooksError.BadResponse(url, response = jsonString, statusCode = response.statusCode))
                            }
                        } catch (e: Exception) {
                            return@flatMap Single.error(
                                AudiobooksError.BadResponse(url, response = String(response.bytes), statusCode = response.statusCode, exception = e)
                            )
                        }
                    } else {
                        return@flatMap Single.error(
                            AudiobooksError.BadHttpStatus(url, statusCode = response.statusCode)
                        )
                    }
                }
        }
        // Each inner single emits the parsed URL, which is why every zipped result can be cast
        // back to URL.
        return Single.zip(singles) { results ->
            results!!.map { it!!.unsafeCast<URL>() }
        }
    }
}

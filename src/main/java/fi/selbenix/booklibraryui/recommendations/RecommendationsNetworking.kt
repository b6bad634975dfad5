/*
 * Posts a recommendations request body as JSON to one configured URL and reports the outcome
 * through a SingleSubject that is returned at once. recommendations checks for a token, then asks
 * the TokenProvider for one. In the callback, downloadRecommendations builds and queues a POST,
 * adding a bearer token and an If-None-Match header when they are present. The download listener
 * then hands the finished download to processResponse. Each path through these methods ends with a
 * single onSuccess or onError call on the subject.
 */
package fi.selbenix.booklibraryui.recommendations

import com.google.gson.Gson

import fi.selbenix.booklibraryui.feed.RecommendationsRequests
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.ContentType
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.common.urldownload.setContentType
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject

import java.net.URL
import java.nio.charset.StandardCharsets

class RecommendationsNetworking(
    private val url: URL,
    private val requiresAuthentication: Boolean,
    private val downloadQueue: IUrlDownloadQueue,
    private val downloadFactory: UrlDownloadFactory,
    private val tokenProvider: TokenProvider,
    private val gson: Gson,
) {
    fun recommendations(
        requests: RecommendationsRequests,
        etag: String? = null
    ): Single<RecommendationsResult> {
        // The subject is returned before any work finishes and is completed later from the token
        // or download callbacks, so callers must subscribe rather than expect a value on return.
        val single = SingleSubject.create<RecommendationsResult>()

        // An unauthenticated caller gets an error here without asking the TokenProvider; when
        // authentication is not required, a missing token still lets the request go ahead.
        if (requiresAuthentication && !tokenProvider.hasToken) {
            single.onError(Exception("requires authentication and has no token"))
            return single
        }

        tokenProvider.token(
            reason = TokenProvider.RequestReason.NoToken(),
            trigger = TokenProvider.TokenRequestTrigger.RECOMMENDATIONS,
        ) { downloadRecommendations(it, requests, etag, single) }

        return single
    }

    private fun downloadRecommendations(
        token: String?,
        requests: RecommendationsRequests,
        etag: String?,
        single: SingleSubject<RecommendationsResult>,
    ) {
        // The token handed to the callback may be null, so authentication is checked again; when
        // it is not required, a null token simply leaves out the bearer header.
        if (requiresAuthentication && token == null) {
            single.onError(Exception("requires authentication and did not get token"))
            return
        }

        val download = downloadFactory.downloadToMemory(url)
        download.setContentType(ContentType.JSON)
        download.setRequestMethod(URLDownload.RequestMethod.POST)

        token?.let(download::setBearerToken)
        // Sending the previous etag lets the server answer 304 when nothing changed, which
        // processResponse turns into NOT_MODIFIED.
        etag?.let { download.setRequestHeader("If-None-Match", etag) }

        val body = requests.body.toByteArray(StandardCharsets.UTF_8)
        download.bytesToUpload = body

        download.setListener(object : URLDownload.Listener() {
            override fun onCompletion(completedDownload: URLDownload, success: Boolean, e: Exception?) {
                processResponse(success, single, completedDownload)
            }
        })

        // Nothing is sent until the queue runs the download; the listener registered above then
        // completes the subject.
        downloadQueue.queueDownload(download)
    }

    private fun processResponse(
        success: Boolean,
        single: SingleSubject<RecommendationsResult>,
        download: URLDownload
    ) {
        // A failed download errors the subject before the etag check, so a failure is never
        // reported as NOT_MODIFIED.
        if (!success) {
            single.onError(Exception("network request failed"))
            return
        }

        // Unchanged content (304) comes without a body: it is reported as NOT_MODIFIED with no
        // recommendations, so the caller keeps what it has.
        if (EtagDownload.result(download, success) == EtagDownload.Result.NOT_MODIFIED) {
            single.onSuccess(RecommendationsResult(listOf(), download.etag, EtagDownload.Result.NOT_MODIFIED))
            return
        }

        // Any other missing body is reported as an error, never as an empty result.
        val response = download.responseAsUTF8String
        if (response == null) {
            single.onError(Exception("no response"))
            return
        }

        try {
            val recommendationsResponse = gson.fromJson(response, RecommendationsResponse::class.java)
            // The result state is asked of EtagDownload again, so a parsed body carries whatever
            // state other than NOT_MODIFIED it reports, together with the new etag.
            val result = EtagDownload.result(download, success)

            single.onSuccess(RecommendationsResult(recommendationsResponse.results, download.etag, result))
        } catch (e: Exception) {
            single.onError(e)
        }
    }
}

/*
 * Fetches a JSON download description for a book, album or playlist from a per-kind prefix URL and
 * hands it, with the bearer token used, to a Listener. For media that is not freely available, the
 * public entry first asks the TokenProvider for a token. It then builds "<prefix>/<guid>.json" and
 * queues an in-memory download. When that download gets a 4xx other than 404, the class asks the
 * token provider for access once and retries the same URL with hasCheckedForAccess set, so a
 * second refusal fails instead of looping. Podcast episodes skip the network: their info is built
 * locally, and a token is fetched only when hasDrm is set.
 */
package fi.selbenix.booklibraryui.download

import android.net.Uri
import com.google.gson.Gson
import fi.selbenix.booklibraryui.entitlements.FailureReason
import fi.selbenix.booklibraryui.feed.BookDownloadInfoResponse
import fi.selbenix.booklibraryui.feed.DownloadInfo
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.appconfig.GsonProvider
import fi.selbenix.common.extensions.token
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.rxjava.Single
import java.net.URL
import java.util.UUID

/**
 * Every collaborator comes from DownloadRequirements, and the prefix URLs are captured when the
 * object is built.
 */
class BookDownloadInfoDownload(downloadRequirements: BookDownload.DownloadRequirements) {
    interface Listener {
        /**
         * token is the value that was sent as the bearer token, or null when none was sent.
         */
        fun onDownloadCompleted(downloadInfo: DownloadInfo, token: String?)
        fun onDownloadFailed(failureReason: FailureReason)
    }

    private val bookPrefixUrl: URL? = downloadRequirements.urlProvider.bookPrefixUrl
    private val albumPrefixUrl: URL? = downloadRequirements.urlProvider.albumPrefixUrl
    private val playlistPrefixUrl: URL? = downloadRequirements.urlProvider.playlistPrefixUrl
    private val downloadFactory: UrlDownloadFactory = downloadRequirements.downloadFactory
    private val downloadQueue: IUrlDownloadQueue = downloadRequirements.downloadQueue
    private val tokenProvider: TokenProvider = downloadRequirements.tokenProvider
    internal val gson: Gson = GsonProvider.defaultGson

    fun downloadInfoForGuid(
        guid: Guid,
        kind: MediaKind,
        isFreelyAvailable: Boolean,
        listener: Listener
    ) {
        // Freely available media is requested without a token; otherwise the provider's callback
        // continues into the private overload, and a null token there means no bearer header.
        if (isFreelyAvailable) {
            downloadInfoForGuid(guid, kind, null, listener)
        } else {
            tokenProvider.token(
                TokenProvider.RequestReason.NoToken(guid.uuid),
                TokenProvider.TokenRequestTrigger.BOOK_DOWNLOAD
            ) { token ->
                downloadInfoForGuid(guid, kind, token, listener)
            }
        }
    }

    fun downloadInfoForPodcastEpisode(podcastEpisode: PodcastEpisode): Single<Pair<DownloadInfo, String?>> {
        // A null result from fromPodcastEpisode becomes an error Single, so subscribers see a
        // failure rather than a null pair.
        val downloadInfo = DownloadInfo.fromPodcastEpisode(podcastEpisode)
            ?: return Single.error(Exception("Could not create download info from podcast episode"))
        // The second element of the pair is the token's value for hasDrm episodes, and null
        // otherwise.
        return if (podcastEpisode.hasDrm) {
            tokenProvider.token(
                TokenProvider.RequestReason.NoToken(podcastEpisode.guid.uuid),
                TokenProvider.TokenRequestTrigger.PROTECTED_AUDIO
            ).map { token -> Pair(downloadInfo, token.value) }
        } else {
            Single.just(Pair(downloadInfo, null))
        }
    }

    private fun downloadInfoForGuid(
        guid: Guid,
        kind: MediaKind,
        token: String?,
        listener: Listener
    ) {
        // PODCAST fails at once, because podcast info comes from downloadInfoForPodcastEpisode
        // instead of a server file.
        val prefixUrl = when (kind) {
            MediaKind.BOOK -> bookPrefixUrl
            MediaKind.ALBUM -> albumPrefixUrl
            MediaKind.PLAYLIST -> playlistPrefixUrl
            MediaKind.PODCAST -> {
                Log.warn { "Should not get this far, no download info required for podcasts" }
                listener.onDownloadFailed(FailureReason.Other)
                return
            }
        }
        // A kind whose prefix URL is not configured fails with MissingMetadata before any request
        // is made.
        if (prefixUrl == null) {
            listener.onDownloadFailed(FailureReason.MissingMetadata("Missing prefix url for media kind: $kind"))
            return
        }
        // For example, a prefix ".../books" and guid G give ".../books/G.json"; appendPath encodes
        // the segment.
        val uri = Uri.parse(prefixUrl.toString())
            .buildUpon()
            .appendPath("$guid.json")
            .build()
        // hasCheckedForAccess starts false, so one access check and retry may follow this request.
        performDownload(
            url = URL(uri.toString()),
            token = token,
            contentId = guid.uuid,
            hasCheckedForAccess = false,
            listener = listener,
        )
    }

    private fun performDownload(
        url: URL,
        token: String?,
        contentId: UUID?,
        hasCheckedForAccess: Boolean,
        listener: Listener,
    ) {
        val urlDownload = downloadFactory.downloadToMemory(url)
        if (token != null) {
            urlDownload.setBearerToken(token)
        }
        // The listener is attached before the download is queued at the end of this method.
        urlDownload.setListener(object : URLDownload.Listener() {
            override fun onCompletion(download: URLDownload, success: Boolean, e: Exception?) {
                // A transport failure is reported as Network whatever the status code.
                if (!success) {
                    listener.onDownloadFailed(FailureReason.Network)
                    return
                }
                // 404 is handled before the 4xx mapping, so a missing file never triggers an
                // access check.
                if (download.httpStatusCode == 404) {
                    listener.onDownloadFailed(FailureReason.NotFound)
                    return
                }
                // Integer division groups the codes: 200 through 299 all give 2.
                val successfulDownload = download.httpStatusCode / 100 == 2
                // 403 becomes NoEntitlements for this content, and any other 4xx becomes NoAccess;
                // 3xx and 5xx give null and end as Other.
                val requestReason = when (download.httpStatusCode) {
                    403 -> TokenProvider.RequestReason.NoEntitlements(contentId)
                    in 400..499 -> TokenProvider.RequestReason.NoAccess
                    else -> null
                }
                if (successfulDownload) {
                    val json = download.responseAsUTF8String
                    // A 2xx response with a null or blank body counts as missing metadata.
                    if (json.isNullOrBlank()) {
                        listener.onDownloadFailed(FailureReason.MissingMetadata("Download info response JSON missing"))
                        return
                    }
                    val response = gson.fromJson(json, BookDownloadInfoResponse::class.java)
                    listener.onDownloadCompleted(response.downloadInfo, token)
                } else if (requestReason != null) {
                    // The first refusal leads to an access check and a retry; on the retry the
                    // flag is true, so a repeat refusal is reported through fromRequestReason.
                    if (!hasCheckedForAccess) {
                        checkAccess(
                            url = url,
                            token = token,
                            contentId = contentId,
                            requestReason = requestReason,
                            listener = listener
                        )
                    } else {
                        listener.onDownloadFailed(FailureReason.fromRequestReason(requestReason))
                    }
                } else {
                    listener.onDownloadFailed(FailureReason.Other)
                }
            }
        })
        downloadQueue.queueDownload(urlDownload)
    }

    @Suppress("LongParameterList")
    internal fun checkAccess(
        url: URL,
        token: String?,
        contentId: UUID?,
        requestReason: TokenProvider.RequestReason,
        listener: Listener
    ) {
        // On success the same url is retried with the original token and hasCheckedForAccess set
        // to true.
        checkAccess(requestReason) { success, failureReason ->
            if (success) {
                performDownload(
                    url = url,
                    token = token,
                    contentId = contentId,
                    hasCheckedForAccess = true,
                    listener = listener
                )
            } else {
                // failureReason is non-null here, because the private checkAccess always supplies
                // one when success is false.
                listener.onDownloadFailed(failureReason!!)
            }
        }
    }

    private fun checkAccess(
        requestReason: TokenProvider.RequestReason,
        completion: (Boolean, FailureReason?) -> Unit
    ) {
        // Any non-null token counts as access granted; the token's value is not passed on.
        tokenProvider.token(
            requestReason,
            TokenProvider.TokenRequestTrigger.BOOK_DOWNLOAD
        ) { token ->
            if (token != null) {
                completion(true, null)
            } else {
                completion(false, FailureReason.fromRequestReason(requestReason))
            }
        }
    }
}

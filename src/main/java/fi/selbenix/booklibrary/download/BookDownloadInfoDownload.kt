/*
 * Fetches the JSON download description for a book or album and hands it to a Listener.
 * downloadInfoForGuid picks the book or album prefix URL and appends the guid's file name. Unless
 * the content is freely available, it first asks the TokenProvider for a bearer token, then queues
 * an in-memory download. performDownload either maps the HTTP outcome to a FailureReason or parses
 * the body into a BookDownloadInfoResponse. An authorization failure triggers one access check,
 * after which the download is retried with hasCheckedForAccess set, so a second failure is
 * reported instead of looping.
 */
package fi.selbenix.booklibrary.download

import android.net.Uri
import com.google.gson.Gson
import fi.selbenix.booklibrary.entitlements.FailureReason
import fi.selbenix.booklibrary.feed.BookDownloadInfoResponse
import fi.selbenix.booklibrary.feed.DownloadInfo
import fi.selbenix.booklibrary.feed.MediaKind
import fi.selbenix.common.Guid
import fi.selbenix.common.appconfig.GsonProvider
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownload
import java.net.URL
import java.util.UUID

internal class BookDownloadInfoDownload(
  downloadRequirements: BookDownload.DownloadRequirements
) {
  private val bookPrefixUrl: URL = downloadRequirements.bookPrefixUrl
  /**
   * May be null, in which case every non-book request fails with OTHER before any network call.
   */
  private val albumPrefixUrl: URL? = downloadRequirements.albumPrefixUrl
  private val downloadFactory: UrlDownloadFactory = downloadRequirements.downloadFactory
  private val downloadQueue: IUrlDownloadQueue = downloadRequirements.downloadQueue
  private val tokenProvider: TokenProvider = downloadRequirements.tokenProvider
  private val gson: Gson = GsonProvider.getDefaultGson()

  /**
   * Every branch below ends in exactly one of these two calls per request.
   */
  interface Listener {
    fun onDownloadCompleted(downloadInfo: DownloadInfo, token: String?)
    fun onDownloadFailed(failureReason: FailureReason)
  }

  fun downloadInfoForGuid(
    guid: Guid,
    kind: MediaKind,
    isFreelyAvailable: Boolean,
    listener: Listener
  ) {
    // Freely available content skips the token request and is downloaded without a bearer token.
    if (isFreelyAvailable) {
      downloadInfoForGuid(guid = guid, kind = kind, token = null, listener = listener)
    } else {
      // The callback's token may be null; the download still goes ahead, and a resulting 4xx is
      // handled by the access check in performDownload.
      tokenProvider.token(
        requestReason = TokenProvider.RequestReason.NoToken(contentId = guid.uuid),
        trigger = TokenProvider.TokenRequestTrigger.BOOK_DOWNLOAD
      ) { token ->
        downloadInfoForGuid(guid = guid, kind = kind, token = token, listener = listener)
      }
    }
  }

  private fun checkAccess(
    requestReason: TokenProvider.RequestReason,
    completion: (Boolean, FailureReason?) -> Unit
  ) {
    // Reports only whether a token arrived; the token value itself is discarded here.
    tokenProvider.token(requestReason, TokenProvider.TokenRequestTrigger.BOOK_DOWNLOAD) { token ->
      if (token != null) {
        completion(true, null)
      } else {
        completion(false, FailureReason.fromRequestReason(requestReason))
      }
    }
  }

  private fun checkAccess(
    url: URL,
    token: String?,
    contentId: UUID,
    requestReason: TokenProvider.RequestReason,
    listener: Listener
  ) {
    // A false hasAccess always comes paired with a non-null FailureReason from the overload above,
    // which the !! relies on.
    checkAccess(requestReason) { hasAccess, failureReason ->
      if (hasAccess) {
        // Retries once; because hasCheckedForAccess is true, a second authorization failure is
        // reported instead of checking again.
        performDownload(url, token, contentId, hasCheckedForAccess = true, listener)
      } else {
        listener.onDownloadFailed(failureReason!!)
      }
    }
  }

  private fun performDownload(
    url: URL,
    token: String?,
    contentId: UUID,
    hasCheckedForAccess: Boolean,
    listener: Listener
  ) {
    val download = downloadFactory.downloadToMemory(url)
    if (token != null) {
      download.setBearerToken(token)
    }
    download.setListener(object : URLDownload.Listener {
      override fun onCompletion(download: URLDownload, success: Boolean, exception: Exception?) {
        // Without success, no status code is examined, and the exception is not passed on.
        if (!success) {
          listener.onDownloadFailed(FailureReason.NETWORK)
          return
        }

        var requestReason: TokenProvider.RequestReason? = null
        val httpStatusCode = download.httpStatusCode
        // Mapping: 404 fails at once, 403 means missing entitlements, and any other 4xx (for
        // example 401) means no access.
        if (httpStatusCode == 404) {
          listener.onDownloadFailed(FailureReason.NOT_FOUND)
          return
        } else if (httpStatusCode == 403) {
          requestReason = TokenProvider.RequestReason.NoEntitlements(contentId)
        } else if (httpStatusCode in 400..499) {
          requestReason = TokenProvider.RequestReason.NoAccess
        }

        // Integer division groups the 2xx range: 204 / 100 == 2, while 403 / 100 == 4.
        val isSuccess = httpStatusCode / 100 == 2
        if (isSuccess) {
          val json = download.responseAsUTF8String
          // A 2xx response with an empty or whitespace-only body counts as missing metadata rather
          // than a parse error.
          if (json == null || json.isBlank()) {
            listener.onDownloadFailed(FailureReason.MISSING_METADATA)
            return
          }

          val bookDownloadInfoResponse =
            gson.fromJson(json, BookDownloadInfoResponse::class.java)
          listener.onDownloadCompleted(bookDownloadInfoResponse.downloadInfo, token)
        } else {
          // requestReason is non-null only for 4xx codes other than 404.
          if (requestReason != null) {
            // Authorization failed. Attempt to fix it if this is the first time.
            if (!hasCheckedForAccess) {
              checkAccess(url, token, contentId, requestReason, listener)
            } else {
              val failureReason = FailureReason.fromRequestReason(requestReason)
              listener.onDownloadFailed(failureReason)
            }
          } else {
            // Covers 3xx and 5xx responses, such as 500.
            listener.onDownloadFailed(FailureReason.OTHER)
          }
        }
      }
    })
    // Completion arrives asynchronously through the listener set above.
    downloadQueue.queueDownload(download)
  }

  private fun downloadInfoForGuid(
    guid: Guid,
    kind: MediaKind,
    token: String?,
    listener: Listener
  ) {
    val url: URL
    if (kind == MediaKind.BOOK) {
      url = bookPrefixUrl
    } else {
      url = albumPrefixUrl ?: run {
        listener.onDownloadFailed(FailureReason.OTHER)
        return
      }
    }

    // appendPath adds a separate path segment, so a prefix ending in /books yields
    // /books/<guid>.json.
    val urlWithPath = Uri.parse(url.toString())
      .buildUpon()
      .appendPath("$guid.json")
      .build()
    // Starts with hasCheckedForAccess false so that one access check is allowed.
    performDownload(URL(urlWithPath.toString()), token, guid.uuid, hasCheckedForAccess = false, listener)
  }
}

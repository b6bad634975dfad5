/*
 * Decides whether a book or album may be opened and returns the decision as a Single of
 * BookOpeningPolicy. checkAccess runs its checks in a fixed order: free availability, app config,
 * configured access prefix, bearer token, then connectivity. The first check that decides returns
 * an already-resolved Single. Only when all of them pass does it build an access URL from the
 * prefix and the item's guid and hand it to performDownload. performDownload asks the server once
 * and maps the outcome to allow or a denial reason.
 */
package fi.selbenix.booklibraryui.entitlements

import android.net.Uri
import fi.selbenix.booklibraryui.BookOpeningPolicy
import fi.selbenix.booklibraryui.BookOpeningPolicy.DenialReason
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Log
import fi.selbenix.common.appconfig.AppconfigStore
import fi.selbenix.common.appconfig.BooksConfig
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.rxjava.Single
import java.net.URL

class BookOpeningAccessCheck(private val downloadFactory: UrlDownloadFactory, private val downloadQueue: IUrlDownloadQueue, private val networkStateProvider: NetworkStateProvider, private val appconfigStore: AppconfigStore<BooksConfig>) {
    fun checkAccess(metadata: Metadata, token: String?): Single<BookOpeningPolicy> {
        if (metadata.isFreelyAvailable) {
            return Single.just(BookOpeningPolicy.ALLOW)
        }

        // A missing app config allows opening rather than denying it.
        val appconfig = appconfigStore.appconfig ?: run {
            Log.debug { "No appconfig, allowing book to be opened." }

            return Single.just(BookOpeningPolicy.ALLOW)
        }

        // Only MediaKind.BOOK uses the book prefix, and every other kind uses the album prefix.
        val accessUrlPrefix: URL? = if (metadata.kind == MediaKind.BOOK) {
            appconfig.bookAccessPrefixUrl
        } else {
            appconfig.albumAccessPrefixUrl
        }

        accessUrlPrefix ?: run {
            Log.debug { "No book access URL configured, allowing book to be opened." }

            return Single.just(BookOpeningPolicy.ALLOW)
        }

        // This is reached only when a prefix is configured, and a null token then yields a
        // NO_TOKEN denial.
        token ?: run {
            Log.debug { "No bearer token given, allowing book to be opened." }

            return Single.just(BookOpeningPolicy.deny(DenialReason.NO_TOKEN))
        }

        if (!networkStateProvider.isInternetConnectionAvailable) {
            Log.debug { "No internet connection available, denying with network error." }

            return Single.just(BookOpeningPolicy.deny(DenialReason.NETWORK_ERROR))
        }

        // The guid's string is appended as one extra, encoded path segment after the prefix's own
        // path.
        val bookAccessUrl = Uri.parse(accessUrlPrefix.toString()).buildUpon()
            .appendPath(metadata.guid.toString())
            .build()

        return performDownload(URL(bookAccessUrl.toString()), token)
    }

    private fun performDownload(bookAccessUrl: URL, token: String): Single<BookOpeningPolicy> {
        // The download is created and queued only when the Single is subscribed, so each
        // subscription sends a new request. The emitter never signals an error, because failures
        // become denials.
        return Single.create { emitter ->
            val download = downloadFactory.downloadToMemory(bookAccessUrl)
            // With no retries and 5000 ms connect and read timeouts, a failing check ends quickly
            // as NETWORK_ERROR.
            download.setMaxRetryCount(0)
            download.setBearerToken(token)
            download.setConnectTimeout(5000)
            download.setReadTimeout(5000)

            download.setListener(object : URLDownload.Listener() {
                override fun onCompletion(download: URLDownload, success: Boolean, e: Exception?) {
                    if (!success) {
                        Log.debug { "Network error, denying access to book." }

                        emitter.onSuccess(BookOpeningPolicy.deny(DenialReason.NETWORK_ERROR))
                    } else if (download.getHttpStatusCode() == 401) {
                        Log.debug { "No access to book, HTTP status ${download.httpStatusCode}" }

                        emitter.onSuccess(BookOpeningPolicy.deny(DenialReason.NO_ACCESS))
                    } else if (download.getHttpStatusCode() == 403) {
                        Log.debug { "No access to book, HTTP status ${download.httpStatusCode}" }

                        emitter.onSuccess(BookOpeningPolicy.deny(DenialReason.NO_ENTITLEMENTS))
                    } else if (download.getHttpStatusCode() / 100 == 4) {
                        Log.debug { "No access to book, HTTP status ${download.httpStatusCode}" }

                        emitter.onSuccess(BookOpeningPolicy.deny(DenialReason.NO_ACCESS))
                    } else {
                        // Any successful download whose status is outside 400–499, including 5xx,
                        // allows opening.
                        Log.debug { "Allowing access to book, HTTP status ${download.httpStatusCode}" }

                        emitter.onSuccess(BookOpeningPolicy.ALLOW)
                    }
                }
            })

            // The listener is attached before queueing, so the completion callback is in place
            // once the queue runs the download.
            downloadQueue.queueDownload(download)
        }
    }
}

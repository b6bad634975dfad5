/*
 * Fetches the library content feed into a file with ETag conditional requests, then refreshes
 * ratings, and makes LibraryContentFeedHolder reload when either succeeded. setUrl must run before
 * download. Results flow from download to downloadRatingsIfNeeded to handleResponse, which calls
 * the caller's completion with the feed result.
 */
package fi.selbenix.booklibraryui

import android.content.SharedPreferences
import fi.selbenix.booklibrary.feed.LibraryContentFeed
import fi.selbenix.booklibrary.feed.LibraryContentFeedHolder
import fi.selbenix.booklibraryui.ratings.RatingsProvider
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.urldownload.URLDownload
import java.io.File
import java.net.URL
import kotlin.reflect.jvm.internal.impl.types.typeUtil.successUi

class LibraryContentFeedDownload(
    private val libraryContentFeedFile: File,
    private val downloadFactory: UrlDownloadFactory,
    private val downloadQueue: IUrlDownloadQueue,
    private val preferences: SharedPreferences,
    private val ratingsProvider: ProviderSingleWrapper<Optional<RatingsProvider>>,
    private val networkStateProvider: NetworkStateProvider,
) {

    /**
     * Set only by setUrl; calling download first throws because this lateinit is uninitialized.
     */
    private lateinit var download: EtagDownload

    /**
     * With no connection, ratings count as FAILED, so only a successful feed result can trigger a
     * reload.
     */
    private fun downloadRatingsIfNeeded(feedDownloadResult: EtagDownload.Result, completion: (EtagDownload.Result) -> Unit) {
        if (!networkStateProvider.isInternetConnectionAvailable()) {
            Log.debug { "Not downloading ratings, no internet connection available." }
            handleResponse(feedDownloadResult, EtagDownload.Result.FAILED, completion)
            return
        }

        ratingsProvider.get { ratingsProvider ->
            val value = ratingsProvider.value
            // No ratings provider yields a null ratings result, which handleResponse treats as not
            // successful.
            if (value != null) {
                value.refresh().successUi {
                    handleResponse(feedDownloadResult, it, completion)
                }
            } else {
                handleResponse(feedDownloadResult, null, completion)
            }
        }
    }

    private fun handleResponse(
        feedDownloadResult: EtagDownload.Result,
        ratingsDownloadResult: EtagDownload.Result?,
        completion: (EtagDownload.Result) -> Unit,
    ) {
        // Example: feed FAILED and ratings SUCCESS still reloads the holder, but completion
        // receives FAILED.
        if (feedDownloadResult == EtagDownload.Result.SUCCESS || ratingsDownloadResult == EtagDownload.Result.SUCCESS) {
            // A one-shot listener delays completion until the holder reports the updated feed,
            // then unregisters itself.
            LibraryContentFeedHolder.addListener(object : (LibraryContentFeed) -> Unit {
                override fun invoke(p1: LibraryContentFeed) {
                    completion(feedDownloadResult)
                    LibraryContentFeedHolder.removeListener(this)
                }
            })
            // The listener is registered before this call so the update notification is not
            // missed.
            LibraryContentFeedHolder.libraryContentFeedUpdated()
        } else {
            completion(feedDownloadResult)
        }
    }

    fun download(completion: (EtagDownload.Result) -> Unit) {
        // Offline, the feed is treated as FAILED but ratings still get their own connectivity
        // check and completion still runs.
        if (!networkStateProvider.isInternetConnectionAvailable()) {
            Log.debug { "Not downloading feed, no internet connection available." }
            downloadRatingsIfNeeded(EtagDownload.Result.FAILED, completion)
            return
        }

        download.download(object : EtagDownload.Delegate {
            override fun getEtag(): String? {
                // The stored ETag is sent only when a feed is already held, so an empty holder
                // forces a full download instead of a not-modified reply.
                return if (LibraryContentFeedHolder.hasLibraryContentFeed) {
                    preferences.getString(CONTENT_FEED_ETAG, null)
                } else {
                    null
                }
            }

            override fun setEtag(value: String?) {
                preferences.edit().putString(CONTENT_FEED_ETAG, value).apply()
            }

            override fun onDownloadCompleted(download: URLDownload, result: EtagDownload.Result) {
                downloadRatingsIfNeeded(result, completion)
            }
        })
    }

    fun setUrl(url: URL) {
        // Each call replaces the previous download, writing to the same feed file.
        download = EtagDownload(
            downloadFactory.downloadToFile(url, libraryContentFeedFile),
            downloadQueue
        )
    }

    companion object {
        private const val CONTENT_FEED_ETAG: String = "almatalentkirjatappcontentfeedetag"
    }
}

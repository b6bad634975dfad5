/*
 * Downloads two ratings feeds, a summary feed and a per-user feed, whose URLs both come from one
 * prefix URL, and writes each to its own file. Each feed goes through an EtagDownload, and the
 * etag it reports is saved in SharedPreferences under that feed's key. setPrefixUrl must run
 * before download: until then the download fields are null, nothing starts and the completion is
 * never called. Each feed's callback records its own result, and checkResults calls the completion
 * once both results are known, merging them into one.
 */
package fi.selbenix.booklibraryui.ratings

import android.content.SharedPreferences
import android.net.Uri
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.urldownload.URLDownload
import java.io.File
import java.net.URL

class RatingsDownload(
    private val ratingsFeedFile: File,
    private val userRatingsFeedFile: File,
    private val downloadFactory: UrlDownloadFactory,
    private val downloadQueue: IUrlDownloadQueue,
    private val preferences: SharedPreferences
) {

    /**
     * All three stay null until setPrefixUrl runs, and each later call to it replaces them.
     */
    private var ratingsDownload: EtagDownload? = null
    /**
     * Kept apart from its EtagDownload wrapper so download can set the bearer token on the
     * underlying request.
     */
    private var userRatingsDownload: URLDownload? = null
    private var userRatingsEtagDownload: EtagDownload? = null

    fun setPrefixUrl(prefixUrl: URL) {
        // appendPath adds one encoded segment, so a prefix whose path ends in "api" yields a path
        // ending in "api/summaries".
        val ratingsFeedUrl = Uri.parse(prefixUrl.toString())
            .buildUpon()
            .appendPath("summaries")
            .build()
            .toString()
        ratingsDownload = EtagDownload(
            downloadFactory.downloadToFile(URL(ratingsFeedUrl), ratingsFeedFile), downloadQueue
        )

        val userRatingsFeedUrl = Uri.parse(prefixUrl.toString())
            .buildUpon()
            .appendPath("by-user")
            .build()
            .toString()
        userRatingsDownload = downloadFactory.downloadToFile(URL(userRatingsFeedUrl), userRatingsFeedFile)
        userRatingsEtagDownload = EtagDownload(userRatingsDownload!!, downloadQueue)
    }

    fun download(
        useRatingsEtag: Boolean,
        useUserRatingsEtag: Boolean,
        token: String?,
        completion: (result: EtagDownload.Result) -> Unit
    ) {
        // Captured by both callbacks below, so each callback sees the other's result when it calls
        // checkResults.
        var ratingsResult: EtagDownload.Result? = null
        // Without a token the user ratings are not downloaded at all
        var userRatingsResult: EtagDownload.Result? = if (token == null) EtagDownload.Result.FAILED else null

        // If setPrefixUrl has not run, this does nothing and ratingsResult stays null, so
        // checkResults never completes.
        ratingsDownload?.download(object : EtagDownload.Delegate {
            override var etag: String?
                get() = if (useRatingsEtag) preferences.getString(KEY_RATINGS_FEED_ETAG, null) else null
                set(value) {
                    preferences.edit().putString(KEY_RATINGS_FEED_ETAG, value).apply()
                }

            override fun onDownloadCompleted(download: URLDownload, result: EtagDownload.Result) {
                ratingsResult = result
                checkResults(ratingsResult, userRatingsResult, completion)
            }
        })

        if (token != null) {
            // The token must be on the URLDownload before its wrapper starts the request.
            userRatingsDownload?.setBearerToken(token)
            userRatingsEtagDownload?.download(object : EtagDownload.Delegate {
                override var etag: String?
                    get() = if (useUserRatingsEtag) preferences.getString(KEY_USER_RATINGS_FEED_ETAG, null) else null
                    set(value) {
                        preferences.edit().putString(KEY_USER_RATINGS_FEED_ETAG, value).apply()
                    }

                override fun onDownloadCompleted(download: URLDownload, result: EtagDownload.Result) {
                    userRatingsResult = result
                    checkResults(ratingsResult, userRatingsResult, completion)
                }
            })
        }
    }

    // Completes only once both downloads have finished, reporting the best of the two results
    private fun checkResults(
        ratingsResult: EtagDownload.Result?,
        userRatingsResult: EtagDownload.Result?,
        completion: (result: EtagDownload.Result) -> Unit
    ) {
        // A null result means that feed is still running; without a token the user result is
        // already FAILED, so only the summary feed is awaited.
        if (ratingsResult == null || userRatingsResult == null) {
            return
        }

        // SUCCESS beats NOT_MODIFIED, which beats FAILED: summary NOT_MODIFIED with user SUCCESS
        // gives SUCCESS, and FAILED with NOT_MODIFIED gives NOT_MODIFIED.
        val result = when {
            ratingsResult == EtagDownload.Result.SUCCESS || userRatingsResult == EtagDownload.Result.SUCCESS ->
                EtagDownload.Result.SUCCESS
            ratingsResult == EtagDownload.Result.NOT_MODIFIED || userRatingsResult == EtagDownload.Result.NOT_MODIFIED ->
                EtagDownload.Result.NOT_MODIFIED
            else -> EtagDownload.Result.FAILED
        }

        completion(result)
    }

    /**
     * Preference keys holding the last etag of each feed.
     */
    companion object {
        const val KEY_RATINGS_FEED_ETAG = "booklibraryuiratingsfeedetag"
        const val KEY_USER_RATINGS_FEED_ETAG = "booklibraryuiuserratingsfeedetag"
    }
}

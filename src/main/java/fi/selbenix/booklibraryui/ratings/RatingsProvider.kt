/*
 * Holds the rating summaries and the signed-in user's ratings in memory, read from two cached feed
 * files on a background executor and applied on the main executor. refresh waits for the first
 * cache load, then gets a token and has RatingsDownload fetch both feeds; on SUCCESS the files are
 * read again before the result is emitted. postRating uploads through RatingUpload, patches the
 * in-memory user map and triggers a refresh. cancelToken lets clearUserRatings, called during a
 * download, cause the user ratings read afterwards to be thrown away.
 */
package fi.selbenix.booklibraryui.ratings

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.google.gson.Gson
import fi.selbenix.booklibraryui.FileProvider
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject
import java.io.File
import java.net.URL
import java.util.concurrent.Executor

class RatingsProvider(
    context: Context,
    downloadFactory: UrlDownloadFactory,
    downloadQueue: IUrlDownloadQueue,
    preferences: SharedPreferences,
    private val tokenProvider: TokenProvider,
    private val gson: Gson,
    private val backgroundExecutor: Executor,
    private val mainExecutor: Executor,
    private val bookLibrary: BookLibrary
) {

    /**
     * Both stay null until a cache read parses; their nullness also decides whether the saved
     * etags are offered on download.
     */
    private var ratingsSummaries: RatingsSummariesResponse? = null
    private var userRatings: Map<Guid, Int>? = null

    private val ratingsFeedFile = FileProvider.ratingsFeedFile(context, context.filesDir)
    private val userRatingsFeedFile = FileProvider.userRatingsFeedFile(context, context.filesDir)
    private val ratingsDownload = RatingsDownload(
        ratingsFeedFile, userRatingsFeedFile, downloadFactory, downloadQueue, preferences
    )
    private val ratingUpload = RatingUpload(downloadFactory, downloadQueue, tokenProvider)

    /**
     * Set once, after the first cache read has been applied; refresh waits on it so a download
     * never starts before the cached state is known.
     */
    private val cachedRatingsLoaded = ProviderSingleWrapper<Boolean>()
    // Set to true when user ratings are cleared while a download is in progress
    private var cancelToken: ProviderSingleWrapper<Boolean>? = null

    init {
        // Starts the first cache read with no result to report.
        loadCachedSummaries()
    }

    /**
     * Returns a Rating when either part exists for the guid, and null only when both the summary
     * and the user rating are missing.
     */
    fun rating(guid: Guid): Rating? {
        val summary = ratingsSummaries?.summaries?.get(guid)
        val userRating = userRatings?.get(guid)
        return if (summary != null || userRating != null) {
            Rating(summary, userRating)
        } else {
            null
        }
    }

    fun setPrefixUrl(prefixUrl: URL) {
        ratingsDownload.setPrefixUrl(prefixUrl)
        ratingUpload.setPrefixUrl(prefixUrl)
    }

    /**
     * The subject is returned at once and is completed only after the download and, on SUCCESS,
     * the reload from disk.
     */
    fun refresh(): Single<EtagDownload.Result> {
        val result = SingleSubject.create<EtagDownload.Result>()
        cachedRatingsLoaded.get {
            downloadRatingsSummaries(result)
        }
        return result
    }

    @AnyThread
    fun clearUserRatings() {
        // Marks any running download so its reloaded user ratings are discarded.
        cancelToken?.set(true)
        userRatings = null
        // The file is deleted too, so a later cache read cannot bring the old ratings back.
        backgroundExecutor.execute {
            userRatingsFeedFile.delete()
        }
    }

    @MainThread
    fun postRating(guids: Collection<Guid>, rating: Int): Single<Unit> {
        // Once the uploads have completed, the combiner applies the new rating to every guid and
        // then refreshes from the server.
        return Single.zip(guids.map { ratingUpload.sendRating(it, rating) }) {
            for (guid in guids) {
                updateInMemoryRating(guid, rating)
            }
            refreshRatingsWithLibraryUpdate()
        }
    }

    private fun updateInMemoryRating(guid: Guid, rating: Int) {
        // If user ratings were never loaded this stays null, so the posted rating is not kept in
        // memory, though listeners are still notified.
        val ratings: MutableMap<Guid, Int>? = userRatings?.toMutableMap()
        ratings?.set(guid, rating)
        userRatings = ratings
        bookLibrary.notifyListenersOnLibraryUpdated()
    }

    private fun refreshRatingsWithLibraryUpdate() {
        // Listeners are told only on SUCCESS; NOT_MODIFIED and FAILED leave the data as it was.
        refresh().subscribeBy(onSuccess = {
            if (it == EtagDownload.Result.SUCCESS) {
                bookLibrary.notifyListenersOnLibraryUpdated()
            }
        })
    }

    @MainThread
    private fun downloadRatingsSummaries(result: SingleSubject<EtagDownload.Result>) {
        // A fresh flag for each download; clearUserRatings can set it until the reload below takes
        // it.
        cancelToken = ProviderSingleWrapper()
        tokenProvider.token(
            TokenProvider.RequestReason.NoToken(), TokenProvider.TokenRequestTrigger.USER_RATINGS_GET
        ) {
            ratingsDownload.download(
                ratingsSummaries != null, userRatings != null, it
            ) { downloadResult ->
                if (downloadResult == EtagDownload.Result.SUCCESS) {
                    // Only a successful download reloads the files; other results are emitted at
                    // once, keeping the current data.
                    loadCachedSummaries(result, downloadResult)
                } else {
                    result.onSuccess(downloadResult)
                }
            }
        }
    }

    @MainThread
    private fun loadCachedSummaries(
        ratingsResult: SingleSubject<EtagDownload.Result>? = null,
        downloadResult: EtagDownload.Result? = null
    ) {
        // A missing or unparsable file gives null, which leaves the current in-memory value
        // unchanged.
        backgroundExecutor.execute {
            val json = Helpers.loadStringFromDisk(ratingsFeedFile)
            val loadedRatingsSummaries = try {
                gson.fromJson(json, RatingsSummariesResponse::class.java)
            } catch (e: Exception) {
                null
            }

            val userRatingsJson = Helpers.loadStringFromDisk(userRatingsFeedFile)
            val loadedUserRatings = try {
                gson.fromJson(userRatingsJson, UserRatingsResponse::class.java)
            } catch (e: Exception) {
                null
            }

            // All state changes happen on the main executor, matching the main-thread callers.
            mainExecutor.execute {
                if (loadedRatingsSummaries != null) {
                    ratingsSummaries = loadedRatingsSummaries
                }

                // The flag is taken and cleared; if it was set during the download, the ratings
                // just read are discarded and the new file is deleted.
                val token = cancelToken
                cancelToken = null
                if (token?.get() == true) {
                    clearUserRatings()
                } else if (loadedUserRatings != null) {
                    userRatings = loadedUserRatings.ratings
                }

                // Only the first completed read sets this.
                if (!cachedRatingsLoaded.isSet()) {
                    cachedRatingsLoaded.set(true)
                }

                // The initial read from init passes no result, so nothing is emitted.
                if (downloadResult != null) {
                    ratingsResult?.onSuccess(downloadResult)
                }
            }
        }
    }
}

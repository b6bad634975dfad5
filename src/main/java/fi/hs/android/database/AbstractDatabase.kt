/*
 * Turns request URLs into observables of parsed network results, combining three collaborators: a
 * UrlLoader that supplies URLs, a CacheControlLoader that supplies cache parameters, and a
 * NetworkLoader that loads, stores and tracks requests. `get` returns a function from URL to
 * result observable, so the URL and its cache parameters are resolved each time that function is
 * called. The observable comes from the network loader's observable storage, keyed by the URL
 * string. `isLoading` watches the network loader's set of in-flight URLs, and `deleteAll` evicts
 * everything it holds.
 */
package fi.hs.android.database

import android.net.Uri
import com.google.gson.reflect.TypeToken
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.location.NamedLocation
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.PagedLaneContent
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import java.io.IOException
import java.lang.reflect.Type

@Suppress("TooManyFunctions")
abstract class AbstractDatabase(
    val networkLoader: NetworkLoader,
    val urlLoader: UrlLoader,
    val cacheControlLoader: CacheControlLoader,
) {

    /**
     * Matches by prefix after stripping the query, so `.../search?q=a` becomes `.../search`, and
     * any in-flight URL starting with that counts whatever its parameters. `flatMap` switches to
     * the check for the newest URL each time the URL observable emits, and a null URL yields a
     * constant false.
     */
    fun isLoading(getUrl: (UrlLoader) -> Observable<FinalUrl?>): Observable<Boolean> {
        return getUrl(urlLoader).flatMap { url ->
            if (url != null) {
                Uri.parse(url.value)
                    .buildUpon().clearQuery().build()
                    .toString().let { urlPrefix -> // ignore parameters for matching
                        networkLoader.urlsLoadingObservable
                            .map { urls -> urls.any { it.value.startsWith(urlPrefix) } }
                    }
            } else
                immutableObservable(false)
        }
    }

    /**
     * Maps a URL to the stored observable of its response parsed as [T], and starts loading it
     * (unforced) unless [avoidNetwork]; a reload goes through the same URL and [cacheControl]. A null
     * URL gives a constant NoUrl failure.
     */
    inline fun <reified T> get(
        noinline cacheControl: CacheControlLoader.() -> CacheControlParams,
        avoidNetwork: Boolean = false
    ): (FinalUrl?) -> Observable<DbResult<T>> =
        get(object : TypeToken<T>() {}.type, cacheControl, avoidNetwork)

    /**
     * The cache parameters are computed once, before `getObservable`, so the reload lambda (called
     * with a force flag) and the initial load share the same params. The initial load is unforced.
     * It runs on every call with a non-null URL unless `avoidNetwork` is set, even when storage
     * already held the observable.
     */
    fun <T> get(
        type: Type,
        cacheControl: CacheControlLoader.() -> CacheControlParams,
        avoidNetwork: Boolean
    ): (FinalUrl?) -> Observable<DbResult<T>> = { url ->
        if (url != null) {
            val params = cacheControlLoader.cacheControl()
            networkLoader.observableStorage.getObservable<T>(url.value, type) { force ->
                networkLoader.load(url, force, params)
            }.also {
                if (!avoidNetwork) networkLoader.load(url, false, params)
            }
        } else {
            immutableObservable(DbResult.Failure.NoUrl)
        }
    }

    /**
     * Supplies the URLs fed to `get` and `isLoading`. Methods returning `Observable<FinalUrl?>`
     * may emit null, which `get` turns into a NoUrl failure and `isLoading` into false.
     * `boaTagUrlRaw` is the only one that returns a plain FinalUrl rather than an observable.
     */
    interface UrlLoader {
        fun pagedLaneContentUrl(filter: PagedLaneContent.Filter, start: Int, count: Int): Observable<FinalUrl>

        fun boaTagUrlRaw(tagId: String): FinalUrl

        fun boaTagsUrl(tagId: String, start: Int, count: Int): Observable<FinalUrl?>

        fun papersUrl(): Observable<FinalUrl>
        fun archiveUrl(): Observable<FinalUrl>
        fun archiveAvailabilityUrl(group: String): Observable<FinalUrl>
        fun searchUrl(query: String, start: Int, count: Int): Observable<FinalUrl>
        fun searchAutocompleteSuggestionsUrl(): Observable<FinalUrl>
        fun fromTemplateUrl(urlTemplate: String): Observable<FinalUrl>
        fun fromTemplateUrl(urlTemplate: String, params: Set<Pair<String, String>>): Observable<FinalUrl>

        fun personalTagsUrl(urlTemplate: String): Observable<FinalUrl>

        fun articleUrl(id: String): Observable<FinalUrl>

        fun commentsUrl(id: String): Observable<FinalUrl>

        fun editionUrl(editionId: String): Observable<FinalUrl>

        fun editionByPathUrl(editionType: String, editionPath: String): Observable<FinalUrl>

        fun weatherCityUrl(): Observable<FinalUrl?>

        fun weatherTodayUrl(location: NamedLocation): Observable<FinalUrl?>

        fun weatherForecastUrl(location: NamedLocation): Observable<FinalUrl?>

        fun userArticleIdsUrl(): Observable<FinalUrl?>

        fun userTagIdsUrl(): Observable<FinalUrl?>

        fun userTagsUrl(): Observable<FinalUrl?>

        fun libraryFavouritesUrl(): Observable<FinalUrl?>

        fun libraryWeeklyBookUrl(): Observable<FinalUrl?>

        fun suggestedTagsUrl(): Observable<FinalUrl?>
    }

    /**
     * Each method gives the CacheControlParams for one kind of content. Callers pick one by
     * passing a receiver lambda such as `{ articleCacheControl() }` as the `cacheControl` argument
     * of `get`.
     */
    interface CacheControlLoader {
        fun searchAutocompleteSuggestionsCacheControl(): CacheControlParams
        fun suggestedTagsCacheControl(): CacheControlParams
        fun userTagsCacheControl(): CacheControlParams
        fun searchPageCacheControl(): CacheControlParams
        fun localNewsCacheControl(): CacheControlParams
        fun stockTickerCacheControl(): CacheControlParams
        fun personalTagsCacheControl(): CacheControlParams
        fun editionPageCacheControl(): CacheControlParams
        fun articleCacheControl(): CacheControlParams
        fun commentsCacheControl(): CacheControlParams
        fun weatherTodayCacheControl(): CacheControlParams
        fun weatherForecastCacheControl(): CacheControlParams
        fun weatherCityCacheControl(): CacheControlParams
        fun feedCacheControl(): CacheControlParams
    }

    /**
     * Delegates entirely to `evictAll`, and any IOException it throws propagates to the caller.
     */
    @Throws(IOException::class)
    fun deleteAll() {
        networkLoader.evictAll()
    }
}

/*
 * Typed, observable queries over network data. Most methods ask urlLoader for an observable URL,
 * flatMap it through the inherited get with a CacheControlLoader selector for the model type, and
 * sometimes reshape a success with dbMap. When a required input is blank, empty or null, the
 * method returns an immutable MissingParameter failure and never calls the loader. The
 * isLoading-based members report loading state for the same URL selectors. The weather methods
 * build a new chain for each location that locationObservable emits.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.dbMap
import fi.hs.android.common.api.location.NamedLocation
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.IssueCreator
import fi.hs.android.common.api.model.Quote
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.pageParamsOfNotNull
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.database.boa.ArchiveAvailability
import fi.hs.android.database.boa.ArchiveAvailabilityRaw
import fi.hs.android.database.boa.ArticleModel
import fi.hs.android.database.boa.CommentsModel
import fi.hs.android.database.boa.FavouriteBooks
import fi.hs.android.database.boa.WeeklyBook
import fi.hs.android.database.boa.LocalNews
import fi.hs.android.database.boa.PagedLaneContent
import fi.hs.android.database.boa.PagedLaneContentRaw
import fi.hs.android.database.boa.Papers
import fi.hs.android.database.boa.PapersArchive
import fi.hs.android.database.boa.PapersRaw
import fi.hs.android.database.boa.SearchAutocompleteSuggestions
import fi.hs.android.database.boa.TagLane
import fi.hs.android.database.boa.UserTags
import fi.hs.android.database.boa.WeatherForecasts
import fi.hs.android.database.boa.WeatherForecastsAndLocation
import fi.hs.android.database.boa.ArticleIdsWrapper
import fi.hs.android.database.boa.FeedModel
import fi.hs.android.database.boa.NamedLocationModel
import fi.hs.android.database.boa.QuoteModel
import fi.hs.android.database.boa.TagIdsWrapper
import fi.hs.android.database.boa.TagListWrapper

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

/**
 * issueCreator is a factory rather than a value, so every successful paged-lane conversion gets
 * the IssueCreator it returns at that moment. The three loaders go to AbstractDatabase and are
 * used here through urlLoader, get and isLoading.
 */
class Database(
    networkLoader: NetworkLoader,
    urlLoader: AbstractDatabase.UrlLoader,
    cacheControlLoader: AbstractDatabase.CacheControlLoader,
    val issueCreator: () -> IssueCreator
) :
    AbstractDatabase(networkLoader, urlLoader, cacheControlLoader) {

    /**
     * isNotBlank also rejects whitespace, so "  " gives MissingParameter("articleId") and no URL
     * is built.
     */
    fun getArticleInternal(articleId: String): Observable<DbResult<ArticleModel>> =
        if (articleId.isNotBlank()) {
            urlLoader.articleUrl(articleId)
                .flatMap(get<ArticleModel>(CacheControlLoader::articleCacheControl))
        } else {
            immutableObservable(DbResult.Failure.MissingParameter("articleId"))
        }

    /**
     * Uses the same blank check and failure name as getArticleInternal, but a different URL and
     * cache-control selector.
     */
    fun getComments(articleId: String): Observable<DbResult<CommentsModel>> =
        if (articleId.isNotBlank()) {
            urlLoader.commentsUrl(articleId)
                .flatMap(get<CommentsModel>(CacheControlLoader::commentsCacheControl))
        } else {
            immutableObservable(DbResult.Failure.MissingParameter("articleId"))
        }

    /**
     * The "{start}" and "{count}" pairs go to pageParamsOfNotNull. count has no default, so
     * callers must always pass it, even as null. Only this method and its get call receive
     * avoidNetwork.
     */
    fun getFeed(
        boaUrl: String,
        start: Int = 0,
        count: Int?,
        avoidNetwork: Boolean = false
    ): Observable<DbResult<Feed>> =
        urlLoader.fromTemplateUrl(
            boaUrl, pageParamsOfNotNull(
                "{start}" to start,
                "{count}" to count
            )
        )
            .flatMap(get<FeedModel>(CacheControlLoader::feedCacheControl, avoidNetwork))

    /**
     * start is fixed at 0, and amount fills "{count}". For segments {"a","b","c"}, "a" fills
     * "{segments}" and the pairs ("segments","b") and ("segments","c") are appended. An empty set
     * gives null for the template value and no extra pairs.
     */
    fun getLocalNews(
        boaUrl: String,
        localNewsAreaId: Long?,
        cdpSegments: Set<String>,
        amount: Int
    ): Observable<DbResult<LocalNews>> =
        urlLoader.fromTemplateUrl(
            boaUrl,
            // The first segment fills the template, the rest are added as extra "segments" params
            pageParamsOfNotNull(
                "{boxId}" to localNewsAreaId,
                "{start}" to 0,
                "{count}" to amount,
                "{segments}" to cdpSegments.firstOrNull()
            ) + cdpSegments.drop(1).map { "segments" to it }
        )
            .flatMap(get<LocalNews>(CacheControlLoader::localNewsCacheControl))

    /**
     * Without a count, 18 items are requested. A failure passes through unchanged. A success is
     * converted with a fresh issueCreator() call and keeps the reload of the raw result.
     */
    fun getPagedLaneContent(
        filter: PagedLaneContent.Filter,
        start: Int = 0,
        count: Int? = null,
        avoidNetwork: Boolean = false
    ): Observable<DbResult<PagedLaneContent>> =
        urlLoader.pagedLaneContentUrl(filter, start, count ?: 18)
            .flatMap(get<PagedLaneContentRaw>(CacheControlLoader::editionPageCacheControl, avoidNetwork))
            .flatMap { result ->
                when (result) {
                    is DbResult.Success ->
                        result.value.toPagedLaneContent(issueCreator())
                            .map(PagedLaneContentResultMapper(result))
                    is DbResult.Failure -> immutableObservable(result)
                }
            }

    /**
     * Uses the edition-page cache control, as the archive and archive-availability queries do. The
     * raw result is converted by toPapers only on success.
     */
    fun getPapersPage(avoidNetwork: Boolean = false): Observable<DbResult<Papers>> =
        urlLoader.papersUrl()
            .flatMap(get<PapersRaw>(CacheControlLoader::editionPageCacheControl, avoidNetwork))
            .dbMap(PapersRaw::toPapers)

    /**
     * The server wraps the list, so dbMap unwraps TagListWrapper to its tags. Failures keep their
     * original error.
     */
    fun getPersonalTags(boaUrl: String): Observable<DbResult<List<Tag>>> =
        urlLoader.personalTagsUrl(boaUrl)
            .flatMap(get<TagListWrapper>(CacheControlLoader::personalTagsCacheControl))
            .dbMap(TagListWrapper::tags)

    /**
     * Takes an already final URL and skips urlLoader entirely. The parsed QuoteModel values are
     * returned as Quote values.
     */
    fun getQuotes(url: String): Observable<DbResult<Map<String, Quote>>> =
        immutableObservable(FinalUrl(url))
            .flatMap(get<Map<String, QuoteModel>>(CacheControlLoader::stockTickerCacheControl))

    /**
     * No parameters and no post-processing, so the parsed model is the result.
     */
    fun getSearchAutocompleteSuggestions(): Observable<DbResult<SearchAutocompleteSuggestions>> =
        urlLoader.searchAutocompleteSuggestionsUrl()
            .flatMap(get<SearchAutocompleteSuggestions>(CacheControlLoader::searchAutocompleteSuggestionsCacheControl))

    /**
     * Unlike the article and tag checks, this uses isNotEmpty, so a whitespace-only query still
     * builds a search URL. start and count come from params unchanged.
     */
    fun getSearchPage(params: SearchParams): Observable<DbResult<Feed>> =
        if (params.query.isNotEmpty()) {
            urlLoader.searchUrl(params.query, params.start, params.count)
                .flatMap(get<FeedModel>(CacheControlLoader::searchPageCacheControl))
        } else {
            immutableObservable(DbResult.Failure.MissingParameter("query"))
        }

    /**
     * Parses the same wrapper type as getPersonalTags, but uses its own URL and cache control.
     */
    fun getSuggestedTags(): Observable<DbResult<List<Tag>>> =
        urlLoader.suggestedTagsUrl()
            .flatMap(get<TagListWrapper>(CacheControlLoader::suggestedTagsCacheControl))
            .dbMap(TagListWrapper::tags)

    /**
     * By default it asks for 50 tagged items from offset 0 and reuses the feed cache control. A
     * blank tagId fails as MissingParameter("tagId").
     */
    fun getTagLane(
        tagId: String,
        start: Int = 0,
        count: Int = 50
    ): Observable<DbResult<TagLane>> =
        if (tagId.isNotBlank())
            urlLoader.boaTagsUrl(tagId, start, count)
                .flatMap(get<TagLane>(CacheControlLoader::feedCacheControl))
        else
            immutableObservable(DbResult.Failure.MissingParameter("tagId"))

    /**
     * Shares userTagsCacheControl with getUserTagIds, getUserTags and getLibraryFavourites.
     */
    fun getUserArticleIds(): Observable<DbResult<List<String>>> =
        urlLoader.userArticleIdsUrl()
            .flatMap(get<ArticleIdsWrapper>(CacheControlLoader::userTagsCacheControl))
            .dbMap(ArticleIdsWrapper::articleIds)

    /**
     * Unwraps TagIdsWrapper to its id list on success.
     */
    fun getUserTagIds(): Observable<DbResult<List<String>>> =
        urlLoader.userTagIdsUrl()
            .flatMap(get<TagIdsWrapper>(CacheControlLoader::userTagsCacheControl))
            .dbMap(TagIdsWrapper::tagIds)

    /**
     * Returns the whole UserTags model rather than just the ids.
     */
    fun getUserTags(): Observable<DbResult<UserTags>> =
        urlLoader.userTagsUrl()
            .flatMap(get<UserTags>(CacheControlLoader::userTagsCacheControl))

    /**
     * The user's own list, revalidated like the user's tags.
     */
    fun getLibraryFavourites(): Observable<DbResult<FavouriteBooks>> =
        urlLoader.libraryFavouritesUrl()
            .flatMap(get<FavouriteBooks>(CacheControlLoader::userTagsCacheControl))

    /**
     * Uses feed caching rather than user caching, and is the only library query that forwards
     * avoidNetwork.
     */
    fun getLibraryWeeklyBook(avoidNetwork: Boolean = false): Observable<DbResult<WeeklyBook>> =
        urlLoader.libraryWeeklyBookUrl()
            .flatMap(get<WeeklyBook>(CacheControlLoader::feedCacheControl, avoidNetwork))

    /**
     * This is a computed property, so each read builds a new observable chain. The parsed
     * NamedLocationModel list is returned as a NamedLocation list.
     */
    val weatherCities: Observable<DbResult<List<NamedLocation>>>
        get() = urlLoader.weatherCityUrl()
            .flatMap(get<List<NamedLocationModel>>(CacheControlLoader::weatherCityCacheControl))

    /**
     * group only selects the URL. toArchiveAvailability runs only on success.
     */
    fun getArchiveAvailability(group: String): Observable<DbResult<ArchiveAvailability>> =
        urlLoader.archiveAvailabilityUrl(group)
            .flatMap(get<ArchiveAvailabilityRaw>(CacheControlLoader::editionPageCacheControl))
            .dbMap(ArchiveAvailabilityRaw::toArchiveAvailability)

    /**
     * Parses the same PapersRaw type as getPapersPage but converts it with toArchive.
     */
    fun getArchivePage(): Observable<DbResult<PapersArchive>> =
        urlLoader.archiveUrl()
            .flatMap(get<PapersRaw>(CacheControlLoader::editionPageCacheControl))
            .dbMap(PapersRaw::toArchive)

    /**
     * isLoading takes a lambda that picks the URL from the loader. The getter builds a new
     * observable on every read.
     */
    val isPapersPageLoading
        get() = isLoading { it.papersUrl() }

    val isArchivePageLoading
        get() = isLoading { it.archiveUrl() }

    /**
     * The template is resolved from boaUrl alone, with no page params.
     */
    fun isPageLoading(boaUrl: String): Observable<Boolean> =
        isLoading { it.fromTemplateUrl(boaUrl) }

    /**
     * No blank check is done on articleId before the URL is selected.
     */
    fun isArticleLoadingInternal(articleId: String): Observable<Boolean> =
        isLoading { it.articleUrl(articleId) }

    /**
     * Each emitted location is turned into its own forecast query. A null location yields
     * MissingParameter("NamedLocation") instead of a request.
     */
    fun getWeatherForecast(
        locationObservable: Observable<out NamedLocation?>
    ): Observable<DbResult<WeatherForecasts>> =
        locationObservable.flatMap {
            if (it != null) {
                urlLoader.weatherForecastUrl(it)
                    .flatMap(get<WeatherForecasts>(CacheControlLoader::weatherForecastCacheControl))
            } else {
                immutableObservable(DbResult.Failure.MissingParameter("NamedLocation"))
            }
        }

    /**
     * A null location reports false, so no loading indicator shows without a location.
     */
    fun isWeatherForecastLoading(
        locationObservable: Observable<out NamedLocation?>
    ): Observable<Boolean> =
        locationObservable
            .flatMap {
                if (it != null) {
                    isLoading { loader -> loader.weatherForecastUrl(it) }
                } else {
                    immutableObservable(false)
                }
            }

    /**
     * WeatherForecastsAndLocationMapper(it) captures the emitted location, so each result is
     * paired with the location it was fetched for.
     */
    fun getWeatherToday(
        locationObservable: Observable<out NamedLocation?>
    ): Observable<DbResult<WeatherForecastsAndLocation>> =
        locationObservable
            .flatMap {
                if (it != null) {
                    urlLoader.weatherTodayUrl(it)
                        .flatMap(get<WeatherForecasts>(CacheControlLoader::weatherTodayCacheControl))
                        .dbMap(WeatherForecastsAndLocationMapper(it))
                } else {
                    immutableObservable(DbResult.Failure.MissingParameter("NamedLocation"))
                }
            }

    /**
     * Mirrors isWeatherForecastLoading but watches the today URL, so the two loading states stay
     * independent.
     */
    fun isWeatherTodayLoading(
        locationObservable: Observable<out NamedLocation?>
    ): Observable<Boolean> =
        locationObservable
            .flatMap {
                if (it != null) {
                    isLoading { loader -> loader.weatherTodayUrl(it) }
                } else {
                    immutableObservable(false)
                }
            }
}

/*
 * Maps each endpoint the database asks for onto a URL template and hands it, with its placeholder
 * values, to UrlUtils. The template is picked by a selector lambda from the boa or weather
 * sections, or passed in by the caller. Most methods return an observable URL. The Opt variant
 * serves selectors such as boa.library?.favourites that can yield null, and boaTagUrlRaw resolves
 * once through getUrl. The class holds no state beyond the UrlUtils it delegates to, so calls may
 * come in any order.
 */
package fi.fenravo.snap.app.koin

import fi.hs.android.common.api.location.NamedLocation
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.pageParams
import fi.hs.android.common.api.network.pageParamsOfNotNull
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.boa.PagedLaneContent
import info.ljungqvist.yaol.mutableObservable

/**
 * Resolves the database's endpoint urls through [UrlUtils].
 */
class UrlLoader(val urlUtils: UrlUtils) : AbstractDatabase.UrlLoader {
    /**
     * Article and comments both bind the caller's id to the "{id}" token and differ only in the
     * selected template.
     */
    override fun articleUrl(id: String) = urlUtils.getUrlObservable(pageParams("{id}" to id)) { boa.article }
    override fun commentsUrl(id: String) = urlUtils.getUrlObservable(pageParams("{id}" to id)) { boa.comments }
    override fun userTagsUrl() = urlUtils.getUrlOptObservable { boa.userTags }
    override fun userTagIdsUrl() = urlUtils.getUrlOptObservable { boa.userTagIds }
    override fun userArticleIdsUrl() = urlUtils.getUrlOptObservable { boa.savedArticleIds }
    override fun libraryFavouritesUrl() = urlUtils.getUrlOptObservable { boa.library?.favourites }
    override fun libraryWeeklyBookUrl() = urlUtils.getUrlOptObservable { boa.library?.weeklyBook }
    override fun suggestedTagsUrl() = urlUtils.getUrlOptObservable { boa.suggestedTags }
    override fun personalTagsUrl(urlTemplate: String) = urlUtils.getUrlObservable(urlTemplate)
    /**
     * Unlike boaTagsUrl, this takes no paging values and requires a tagFeed template: the !!
     * throws when tagFeed is null instead of producing an empty result.
     */
    override fun boaTagUrlRaw(tagId: String) = urlUtils.getUrl(pageParams("{id}" to tagId)) { boa.tagFeed!! }
    override fun boaTagsUrl(tagId: String, start: Int, count: Int) = urlUtils.getUrlOptObservable(pageParams("{id}" to tagId, "{start}" to start, "{count}" to count)) { boa.tagFeed }
    /**
     * The query string and paging values fill three tokens in the search template.
     */
    override fun searchUrl(query: String, start: Int, count: Int) = urlUtils.getUrlObservable(pageParams("{query}" to query, "{start}" to start, "{count}" to count)) { boa.search }
    override fun papersUrl() = urlUtils.getUrlObservable { boa.papers }
    override fun archiveUrl() = urlUtils.getUrlObservable { boa.archive }
    override fun archiveAvailabilityUrl(group: String) = urlUtils.getUrlObservable(pageParams("{group}" to group)) { boa.archiveAvailability }
    override fun editionUrl(editionId: String) = urlUtils.getUrlObservable(pageParams("{id}" to editionId)) { boa.edition }
    override fun editionByPathUrl(editionType: String, editionPath: String) = urlUtils.getUrlObservable(pageParams("{editionType}" to editionType, "{editionPath}" to editionPath)) { boa.editionByPath }
    override fun fromTemplateUrl(urlTemplate: String) = urlUtils.getUrlObservable(urlTemplate)
    override fun fromTemplateUrl(urlTemplate: String, params: Set<Pair<String, String>>) =
        urlUtils.getUrlObservable(urlTemplate, params)

    /**
     * The template comes from the filter's paper rather than from configuration. Paging and the
     * filter's year, month and day go through pageParamsOfNotNull instead of pageParams.
     */
    override fun pagedLaneContentUrl(filter: PagedLaneContent.Filter, start: Int, count: Int) =
        urlUtils.getUrlObservable(filter.paper.url,
            pageParamsOfNotNull(
                "{start}" to start, "{count}" to count,
                "{year}" to filter.year, "{month}" to filter.month, "{day}" to filter.day))

    /**
     * Both coordinates are converted with toString, and forecast and today share this parameter
     * set.
     */
    fun weatherUrlParams(location: NamedLocation) =
        pageParams("{latitude}" to location.latitude.toString(), "{longitude}" to location.longitude.toString())
    /**
     * If resolving the template throws IllegalStateException, the failure is logged at debug level
     * and an observable holding null is returned. Callers then see no URL instead of an exception,
     * while other exception types still propagate.
     */
    override fun weatherForecastUrl(location: NamedLocation) =
        try {
            urlUtils.getUrlObservable(weatherUrlParams(location)) { weather.forecast }
        } catch (e: IllegalStateException) {
            logger.debug { "getting weather.forecast url failed: ${e.stackTraceToString()}" }
            // in case configuration is not there, return empty observable
            mutableObservable<FinalUrl?>(null)
        }

    /**
     * Uses the same coordinates and fallback as the forecast URL, with a different template.
     */
    override fun weatherTodayUrl(location: NamedLocation) =
        try {
            urlUtils.getUrlObservable(weatherUrlParams(location)) { weather.today }
        } catch (e: IllegalStateException) {
            logger.debug { "getting weather.today url failed: ${e.stackTraceToString()}" }
            // in case configuration is not there, return empty observable
            mutableObservable<FinalUrl?>(null)
        }

    /**
     * The cities template takes no coordinates but keeps the same null fallback.
     */
    override fun weatherCityUrl() =
        try {
            urlUtils.getUrlObservable { weather.cities }
        } catch (e: IllegalStateException) {
            logger.debug { "getting weather.cities url failed: ${e.stackTraceToString()}" }
            // in case configuration is not there, return empty observable
            mutableObservable<FinalUrl?>(null)
        }

    /**
     * Takes no parameters, like papersUrl and archiveUrl.
     */
    override fun searchAutocompleteSuggestionsUrl() = urlUtils.getUrlObservable { boa.searchAutocompleteSuggestions }
}

/*
 * Fetches search autocomplete suggestions for a URL as an observable result. The URL string keys
 * the storage lookup, so equal URLs share one observable. Cache settings come from
 * searchAutocompleteSuggestionsCacheControl, and a null URL returns an immutable NoUrl failure.
 */
package fi.hs.android.database

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.database.boa.SearchAutocompleteSuggestions
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class SearchAutocompleteFetcher(
    private val database: AbstractDatabase, 
    private val avoidNetwork: Boolean
) : (FinalUrl?) -> Observable<DbResult<SearchAutocompleteSuggestions>> {
    
    override fun invoke(url: FinalUrl?): Observable<DbResult<SearchAutocompleteSuggestions>> {
        return if (url != null) {
            val networkLoader = database.networkLoader
            // Cache settings are read on each call, so the callback and the initial load use the
            // same values.
            val cacheControlParams = database.cacheControlLoader.searchAutocompleteSuggestionsCacheControl() 
            val loadCallback = SearchAutocompleteLoadCallback(networkLoader, url, cacheControlParams)
            val observable = networkLoader.observableStorage.getObservable<SearchAutocompleteSuggestions>(url.value, SearchAutocompleteTypeToken().type, loadCallback)
            // Passing false here leaves forced reloads to the callback.
            if (!avoidNetwork) networkLoader.load(url, false, cacheControlParams)
            observable
        } else immutableObservable(DbResult.Failure.NoUrl)
    }
    
}

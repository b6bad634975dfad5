/*
 * Gson TypeToken capturing SearchAutocompleteSuggestions, whose type SearchAutocompleteFetcher
 * supplies to storage.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken
import fi.hs.android.database.boa.SearchAutocompleteSuggestions

class SearchAutocompleteTypeToken : TypeToken<SearchAutocompleteSuggestions>()

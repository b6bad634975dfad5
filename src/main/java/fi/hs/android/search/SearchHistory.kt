/*
 * Keeps recent search queries in a preference named SearchHistory as a JSON list of strings. It
 * exposes them as an observable list that reads and writes that string through Moshi; clear and
 * add replace the whole list through value.
 */
package fi.hs.android.search

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.fenravo.android.isNonNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.preferences.createObservablePreferenceFactory

internal class SearchHistory(context: Context) {

    private val preferenceFactory = context.createObservablePreferenceFactory("SearchHistory")

    private val moshi = Moshi.Builder().build()
    private val listType = object : TypeToken<List<String>>() {}.type
    private val jsonAdapter: JsonAdapter<List<String>> = moshi.adapter(listType)
    /**
     * Starts as the JSON of an empty list when nothing is stored; each write turns the list back
     * into JSON.
     */
    val history: MutableObservable<List<String>> = preferenceFactory
            .stringPreference("SEARCH_HISTORY", { jsonAdapter.toJson(emptyList()) })
            .twoWayMap(
                { jsonAdapter.fromJson(it).isNonNull()},
                { _, value: List<String> -> jsonAdapter.toJson(value) }
            )

    var value by history

    fun clear() {
        value = emptyList()
    }

    // Newest query first, without duplicates, at most five entries
    fun add(query: String) {
        // Example: ["b","a","c","d","e"] plus "a" gives ["a","b","c","d","e"], and plus "f" gives
        // ["f","b","a","c","d"]. Matching is exact, so "Sää" and "sää" are kept apart.
        value = (listOf(query) + value.asSequence().filter { it != query }).take(5)
    }
}

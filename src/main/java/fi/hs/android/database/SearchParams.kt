/*
 * Holds a query string with its start offset and result count.
 */
package fi.hs.android.database

data class SearchParams(val query: String, val start: Int, val count: Int)

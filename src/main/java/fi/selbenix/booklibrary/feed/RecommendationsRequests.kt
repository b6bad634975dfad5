/*
 * Holds recommendation request JSON as an unparsed string body.
 */
package fi.selbenix.booklibrary.feed

data class RecommendationsRequests(val body: String)

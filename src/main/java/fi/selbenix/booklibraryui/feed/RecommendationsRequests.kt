/*
 * Holds a recommendations JSON payload as one unparsed string.
 */
package fi.selbenix.booklibraryui.feed

data class RecommendationsRequests(
    val body: String
)

/*
 * Holds a book's rating summary and the user's own rating, each optional.
 */
package fi.selbenix.booklibraryui.ratings

data class Rating(
    val summary: RatingsSummary?,
    val userRating: Int?
)

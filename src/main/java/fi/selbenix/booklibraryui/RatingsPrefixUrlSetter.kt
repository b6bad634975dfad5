/*
 * Sets the ratings prefix URL fixed at construction on the ratings provider when the optional
 * holds one, and otherwise does nothing.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.ratings.RatingsProvider
import fi.selbenix.common.Optional

import java.net.URL

internal class RatingsPrefixUrlSetter(private val ratingsPrefixUrl: URL) : (Optional<RatingsProvider>) -> Unit {
    override fun invoke(ratingsProviderOptional: Optional<RatingsProvider>) {
        ratingsProviderOptional.value?.let {
            it.setPrefixUrl(ratingsPrefixUrl)
        }
    }
}

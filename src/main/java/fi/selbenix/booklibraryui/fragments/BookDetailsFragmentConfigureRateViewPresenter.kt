/*
 * Prepares the inputs for the rate view by unwrapping the ratings provider to a nullable value and
 * leaving the event logger wrapped; an empty provider becomes null.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.analytics.BookEventLogger
import fi.selbenix.booklibraryui.ratings.RatingsProvider
import fi.selbenix.common.Optional

internal object BookDetailsFragmentConfigureRateViewPresenter : (
    Optional<RatingsProvider>,
    Optional<BookEventLogger>
) -> Pair<RatingsProvider?, Optional<BookEventLogger>> {
    override fun invoke(
        ratingsProvider: Optional<RatingsProvider>,
        logger: Optional<BookEventLogger>
    ) = ratingsProvider.value to logger
}

/*
 * Routes customer and product recommendation requests to two separate, optional
 * RecommendationsNetworking instances, and both routes run through one private helper. Either
 * instance may be null; the matching call then returns a failed Single instead of throwing, which
 * CompositionRecommendationsFetch turns into an empty result for that member.
 */
package fi.selbenix.booklibraryui.recommendations

import fi.selbenix.booklibraryui.feed.RecommendationsRequests
import fi.selbenix.rxjava.Single

class RecommendationsProvider(
    private val customerRecommendationsNetworking: RecommendationsNetworking?,
    private val productRecommendationsNetworking: RecommendationsNetworking?,
) {
    fun customerRecommendations(
        recommendations: RecommendationsRequests,
        etag: String? = null
    ) = recommendations(
        networking = customerRecommendationsNetworking,
        recommendations = recommendations,
        etag = etag,
    )

    fun productRecommendations(
        recommendations: RecommendationsRequests,
        etag: String? = null
    ) = recommendations(
        networking = productRecommendationsNetworking,
        recommendations = recommendations,
        etag = etag,
    )

    private fun recommendations(
        networking: RecommendationsNetworking?,
        recommendations: RecommendationsRequests,
        etag: String?,
    ): Single<RecommendationsResult> {
        // The etag is passed through unchanged, and a missing networking instance yields the error
        // without any request being sent.
        return networking?.recommendations(recommendations, etag) ?: Single.error(
            Exception(
                "no networking available for recommendations"
            )
        )
    }
}

/*
 * For each composition member, picks its customer recommendation requests, or else its product
 * ones, and skips members that have neither. It sends one request per member through
 * RecommendationsProvider, passing along that member's etag, and zips the answers into a map keyed
 * by member. Must be called on the main thread.
 */
package fi.selbenix.booklibraryui.recommendations

import fi.selbenix.booklibraryui.feed.CompositionMember
import fi.selbenix.booklibraryui.feed.RecommendationsRequests
import fi.selbenix.common.Assertions
import fi.selbenix.rxjava.Single

class CompositionRecommendationsFetch(
    private val recommendationsProvider: RecommendationsProvider,
) {
    fun fetchRecommendations(
        compositionMembers: List<CompositionMember>,
        etags: Map<CompositionMember, String>? = null
    ): Single<Map<CompositionMember, RecommendationsResult>> {
        Assertions.assertMainThread()

        // Customer requests take priority when a member has both kinds; a member with neither
        // returns null from the lambda and is dropped, so requests can be shorter than
        // compositionMembers.
        val requests = compositionMembers.mapNotNull {
            val request = it.customerRecommendations?.let { requests ->
                Pair(requests, RequestType.CUSTOMER)
            } ?: it.productRecommendations?.let { requests ->
                Pair(requests, RequestType.PRODUCT)
            } ?: return@mapNotNull null

            Request(it, request.first, request.second, etags?.get(it))
        }

        // Fails at once with NoRequestsException when nothing is left to fetch, for example with
        // an empty list or with members lacking both request kinds.
        if (requests.isEmpty()) return Single.error(NoRequestsException())

        // Each failure becomes an empty result, so one failing member never fails the zipped
        // Single for the others.
        val singles = requests.map { request ->
            val single = recommendations(request).onErrorReturn { RecommendationsResult.empty() }
            single.map { Pair(request.member, it) }
        }

        // The zipped elements arrive without their Pair type, so they are cast back; if two
        // members are equal, associate keeps the later result.
        return Single.zip(singles) {
            it.map { it as Pair<CompositionMember, RecommendationsResult> }
                .associate { (member, result) -> Pair(member, result) }
        }
    }

    private fun recommendations(request: Request): Single<RecommendationsResult> = when (request.type) {
        RequestType.CUSTOMER -> recommendationsProvider.customerRecommendations(request.requests, request.etag)
        RequestType.PRODUCT -> recommendationsProvider.productRecommendations(request.requests, request.etag)
    }

    data class Request(
        val member: CompositionMember,
        val requests: RecommendationsRequests,
        val type: RequestType,
        val etag: String?,
    )

    enum class RequestType {
        CUSTOMER, PRODUCT
    }

    class NoRequestsException : Exception()
}

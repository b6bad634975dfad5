/*
 * Publishes a CompositionViewModel for a composition through a BehaviorSubject. It first sends a
 * model without recommendations, then later a second model once recommendations arrive and at
 * least one member has a result. Recommendation ids are matched first against books already in the
 * composition, and only the rest are requested from appContentProvider. The fields latestViewModel
 * and waitingForRecommendations are shared across calls, so a repeat request for an equal model
 * while a fetch is still running reuses the same subject.
 */
package fi.selbenix.booklibraryui.viewmodel

import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.feed.CompositionMember
import fi.selbenix.booklibraryui.feed.CompositionModel
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.metadata.mergeMetadataToList
import fi.selbenix.booklibraryui.recommendations.CompositionRecommendationsFetch
import fi.selbenix.booklibraryui.recommendations.RecommendationsResult
import fi.selbenix.common.Log
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.common.rx.ignoreDisposable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.BehaviorSubject

public class CompositionViewModelProvider() {
    private val recommendationsFetch = Provider.recommendationsFetch
    private val appContentProvider = Provider.appContentProvider
    /**
     * Replaced on every call that does not reuse the pending subject, so viewModel shows the
     * latest value of the most recent subject.
     */
    private var latestViewModel: BehaviorSubject<CompositionViewModel>? = null
    val viewModel: CompositionViewModel? get() = latestViewModel?.value

    /**
     * True from subscription until the fetch gives a value or an error, and checked by the reuse
     * branch in viewModel.
     */
    private var waitingForRecommendations = false

    public fun viewModel(
        compositionModel: CompositionModel,
        isPodcastItemEnabled: Boolean = false,
        addHeaderItem: Boolean = false,
    ): CurrentValueObservable<CompositionViewModel> {
        val newViewModel = CompositionViewModel.fromComposition(
            composition = compositionModel,
            addHeaderItem = addHeaderItem,
            isPodcastItemEnabled = isPodcastItemEnabled,
        )
        latestViewModel?.let {
            // Reuse happens only while a fetch is still pending. Once it has finished, even an
            // equal composition gets a new subject and a new fetch.
            if (waitingForRecommendations && newViewModel.composition == it.value.composition && newViewModel == it.value) {
                return CurrentValueObservable(it)
            }
        }

        val subject = BehaviorSubject.create<CompositionViewModel>()
        latestViewModel = subject

        // Send initial update without metadata and recommendations
        subject.onNext(newViewModel)

        // Set before subscribing, because the callback clears it whether the fetch succeeds or
        // fails.
        waitingForRecommendations = true
        val disposable = fetchRecommendations(newViewModel.composition.members)
            .flatMap { recommendations -> recommendationsWithMetadata(recommendations, compositionModel) }
            .subscribe { recommendations, error ->
                waitingForRecommendations = false

                // On error the value is null, so hasRecommendations is false and only logging
                // happens. A missing-requests error is logged at debug level and any other error
                // as a warning.
                if (recommendations.hasRecommendations()) {
                    val compositionWithRecommendations = CompositionViewModel.fromComposition(
                        composition = compositionModel,
                        recommendationsMetadata = recommendations,
                        addHeaderItem = addHeaderItem,
                        isPodcastItemEnabled = isPodcastItemEnabled,
                    )
                    subject.onNext(compositionWithRecommendations)
                } else if (error is CompositionRecommendationsFetch.NoRequestsException) {
                    Log.debug { "no recommendations requests" }
                } else if (error != null) {
                    Log.warn(error)
                }
            }
        disposable.ignoreDisposable()

        return CurrentValueObservable(subject)
    }

    /**
     * With no fetcher available this emits an empty map, so no second model is sent.
     */
    private fun fetchRecommendations(
        members: List<CompositionMember>
    ): Single<Map<CompositionMember, RecommendationsResult>> {
        return recommendationsFetch.single.flatMap { fetch ->
            fetch.value?.fetchRecommendations(members) ?: Single.just(mapOf())
        }
    }

    /**
     * Checks for non-empty recommendation lists, not non-empty items. For example, {m1: [], m2:
     * []} gives false, while {m1: [titled list with no items]} gives true.
     */
    private fun Map<CompositionMember, List<RecommendationsWithMetadata>>?.hasRecommendations(): Boolean {
        val recommendations = this ?: return false
        if (recommendations.isEmpty()) return false
        return recommendations.values.any { it.isNotEmpty() }
    }

    private fun recommendationsWithMetadata(
        source: Map<CompositionMember, RecommendationsResult>,
        compositionModel: CompositionModel
    ): Single<Map<CompositionMember, List<RecommendationsWithMetadata>>> {
        // Ids are flattened across all members and lists, and duplicates are removed. If two
        // members both recommend id A, A is resolved once.
        val recommendationIds = source.values.flatMap { it.recommendations }.flatMap { it.recommendations }.distinct()
        val knownMetadatas = compositionModel.books(recommendationIds)
        // A metadata entry can carry several guids, and all of them count as found, so none of
        // them is fetched again.
        val knownMetadataIds = knownMetadatas.flatMap { it.guids() }.toSet()
        val notFoundIds = recommendationIds.minus(knownMetadataIds)

        Log.debug { "Metadata found in composition: ${knownMetadatas.size}" }
        Log.debug { "Remaining ids to fetch: ${notFoundIds.size}" }

        return appContentProvider.single.flatMap {
            it.itemMetadata(notFoundIds)
        }
        .map { newMetadatas ->
            mergeMetadataToList(newMetadatas)
        }
        .map { newMetadatas ->
            val mergedMetadatasMap = (knownMetadatas + newMetadatas).associateBy { it.guid }
            // The lookup is keyed by each metadata's guid, and ids found in neither source are
            // dropped by mapNotNull. This keeps each list's title and order but can leave it with
            // no items.
            source.entries.associate { recommendationsEntry ->
                val recommendations = recommendationsEntry.value.recommendations.map { recommendationsSource ->
                    RecommendationsWithMetadata(
                        title = recommendationsSource.title,
                        items = recommendationsSource.recommendations.mapNotNull { id ->
                            mergedMetadatasMap[id]
                        }
                    )
                }
                recommendationsEntry.key to recommendations
            }
        }
    }
}

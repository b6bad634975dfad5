/*
 * Wires the recommendation pipeline for an app content provider: a RecommendationsProvider over
 * the customer and product networking, a CompositionRecommendationsFetch over it, and a
 * RelatedItemsProcessor built on that fetch, the content provider, a cache directory and the
 * controller's executors. The fetch and the processor are then both published in Provider.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.recommendations.CompositionRecommendationsFetch
import fi.selbenix.booklibraryui.recommendations.RecommendationsNetworking
import fi.selbenix.booklibraryui.recommendations.RecommendationsProvider
import fi.selbenix.common.Optional

import java.io.File

internal class RecommendationsSetup(private val customerRecommendationsNetworking: RecommendationsNetworking?,
                                   private val productRecommendationsNetworking: RecommendationsNetworking?,
                                   private val controller: BookLibraryController) : (AppContentProvider) -> Unit {
    override fun invoke(appContentProvider: AppContentProvider) {
        // Either networking may be null, and both are passed on unchanged.
        val recommendationsProvider = RecommendationsProvider(customerRecommendationsNetworking,
            productRecommendationsNetworking)

        val compositionRecommendationsFetch = CompositionRecommendationsFetch(recommendationsProvider)

        // Its cache lives in the related-recommendations subdirectory of the controller's cache
        // directory.
        val relatedItemsProcessor = RelatedItemsProcessor(compositionRecommendationsFetch,
            appContentProvider, File(controller.cacheDir, "related-recommendations"),
            controller.mainExecutor, controller.backgroundExecutor)

        Provider.run {
            recommendationsFetch.set(Optional(compositionRecommendationsFetch))
            // The this qualifier is needed because the local relatedItemsProcessor variable
            // shadows the Provider property of the same name inside run.
            this.relatedItemsProcessor.set(Optional(relatedItemsProcessor))
        }
    }
}

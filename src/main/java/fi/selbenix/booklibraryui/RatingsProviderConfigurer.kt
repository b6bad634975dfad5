/*
 * Creates a RatingsProvider bound to the given book library and the controller's context,
 * networking, preferences, token provider, Gson and executors, then publishes it in
 * Provider.ratingsProvider.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.ratings.RatingsProvider
import fi.selbenix.common.Optional
import fi.selbenix.common.appconfig.GsonProvider

import java.net.URL

internal class RatingsProviderConfigurer(private val ratingsPrefixUrl: URL?, private val controller: BookLibraryController) : (BookLibrary) -> Unit {
    override fun invoke(bookLibrary: BookLibrary) {
        // Ratings are only available when a prefix URL has been configured
        val ratingsProvider: RatingsProvider? = ratingsPrefixUrl?.let {
            // The controller's appdataNetworking fills both networking parameters.
            RatingsProvider(controller.context, controller.appdataNetworking, controller.appdataNetworking,
                controller.legacyPreferences, Provider.tokenProvider, GsonProvider.defaultGson,
                controller.backgroundExecutor, controller.mainExecutor, bookLibrary)
        }
        // A missing prefix URL publishes an empty optional rather than skipping the set.
        Provider.ratingsProvider.set(Optional(ratingsProvider))
    }
}

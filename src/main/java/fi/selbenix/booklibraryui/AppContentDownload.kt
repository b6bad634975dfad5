/*
 * Starts a ratings refresh and a composition fetch together and reports only whether the
 * compositions could be fetched. download zips the two Singles, so it emits once both finish, and
 * the ratings result only delays that emission. The ratings path waits for the provider through a
 * callback and emits FAILED when offline or when no ratings provider exists. The composition path
 * combines the appconfig list with extraCompositions, answers UNAVAILABLE at once when there is no
 * appconfig or nothing to fetch, and maps fetch errors to UNAVAILABLE.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.feed.CompositionProvider
import fi.selbenix.booklibraryui.ratings.RatingsProvider
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.appconfig.AppconfigStore
import fi.selbenix.common.appconfig.BooksConfig
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.Singles
import fi.selbenix.common.rx.onSuccessIfNotDisposed
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Single

/**
 * Refreshes ratings and calls fetchCompositions with the appconfig compositions
 */
class AppContentDownload constructor(
    private val ratingsProvider: ProviderSingleWrapper<Optional<RatingsProvider>>,
    private val compositionProvider: ProviderSingleWrapper<CompositionProvider>,
    private val networkStateProvider: NetworkStateProvider,
    private val appconfigStore: AppconfigStore<BooksConfig>,
    private val extraCompositions: Collection<String>
) {

    /**
     * Both Singles are created before zipping, so the ratings and composition work run side by
     * side; the tuple's first element (the ratings result) is dropped.
     */
    fun download(): Single<CompositionAvailability> {
        val ratingsDownloadObservable = downloadRatings()
        val compositionAvailabilityObservable = downloadAppconfigCompositions()

        return Singles.zipToTuple(ratingsDownloadObservable, compositionAvailabilityObservable).map { it.second }
    }

    /**
     * Emits an EtagDownload.Result, or FAILED when offline.
     */
    private fun downloadRatings() = Single.create<EtagDownload.Result> { emitter ->
        if (!networkStateProvider.isInternetConnectionAvailable) {
            Log.debug { "Not downloading ratings, no internet connection available." }
            emitter.onSuccessIfNotDisposed(EtagDownload.Result.FAILED)
            return@create
        }

        // An empty Optional gives a null value, so refresh is never called and result stays null.
        val onRatingsRetrieved: (optional: Optional<RatingsProvider>) -> Unit = { optional ->
            val result = optional.value?.refresh()?.subscribeBy(
                onSuccess = { ratingsDownloadResult ->
                    emitter.onSuccessIfNotDisposed(ratingsDownloadResult)
                }
            )

            if (result == null) {
                // Covers the missing-provider case so the Single still emits and the zip in
                // download can complete.
                emitter.onSuccessIfNotDisposed(EtagDownload.Result.FAILED)
            }
        }

        ratingsProvider.get(onRatingsRetrieved)
    }

    private fun downloadAppconfigCompositions(): Single<CompositionAvailability> {
        // With no appconfig loaded yet, nothing is fetched and UNAVAILABLE is returned without
        // waiting on the provider.
        val appconfigCompositions = appconfigStore.appconfig?.appContentCompositions ?: return Single.just(CompositionAvailability.UNAVAILABLE)
        val compositions = appconfigCompositions + extraCompositions
        // For example, appconfig listing no compositions and an empty extraCompositions gives
        // UNAVAILABLE here.
        if (compositions.isEmpty()) {
            return Single.just(CompositionAvailability.UNAVAILABLE)
        }

        // The fetched content is not passed on; only success or error decides AVAILABLE or
        // UNAVAILABLE.
        return Single.create { emitter ->
            compositionProvider.single.flatMap { it.fetchCompositions(compositions) }.subscribeBy(
                onError = { emitter.onSuccessIfNotDisposed(CompositionAvailability.UNAVAILABLE) },
                onSuccess = { emitter.onSuccessIfNotDisposed(CompositionAvailability.AVAILABLE) }
            )
        }
    }

    // Fetch result
    enum class CompositionAvailability {
        AVAILABLE,
        UNAVAILABLE
    }
}

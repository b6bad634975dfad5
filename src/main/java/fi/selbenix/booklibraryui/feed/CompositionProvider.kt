/*
 * Loads composition models by name from three tiers: an in-memory map, JSON files in
 * compositionDir, and downloads from prefixUrl that are written to disk and then read back.
 * composition() tries one source, chosen by SourcePreference, and falls back to the other when the
 * first yields an empty Optional. The requests and networkRequests maps share in-flight work per
 * name. The compositions map holds parsed models. Downloads use the etag stored in
 * SharedPreferences and land in a ".temp" file that is renamed over the final file only on
 * success.
 */
package fi.selbenix.booklibraryui.feed

import android.content.SharedPreferences
import android.net.Uri
import com.google.gson.Gson
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.extensions.editAndApply
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.common.rx.onSuccessIfNotDisposed
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.SingleEmitter
import fi.selbenix.rxjava.schedulers.Schedulers
import java.io.File
import java.net.URL

class CompositionProvider(private val compositionDir: File,
                          private val prefixUrl: URL,
                          private val downloadFactory: UrlDownloadFactory,
                          private val downloadQueue: IUrlDownloadQueue,
                          private val preferences: SharedPreferences,
                          private val networkStateProvider: NetworkStateProvider,
                          gson: Gson
) {
    /**
     * Built from the injected Gson's builder with a RecommendationsDeserializer added, so the
     * injected instance keeps its own configuration.
     */
    private val gson: Gson
    /**
     * Cached chains from composition() keyed by name. Each entry is removed when its chain
     * finishes.
     */
    private val requests: MutableMap<String, Single<CompositionModel>> = mutableMapOf()
    /**
     * Cached download-and-read chains keyed by name, so that concurrent remote requests for the
     * same name share one download.
     */
    private val networkRequests: MutableMap<String, Single<Optional<CompositionModel>>> = mutableMapOf()
    /**
     * Models kept in memory. A model is only added when a read runs with keepInMemory set.
     */
    internal val compositions: MutableMap<String, CompositionModel> = mutableMapOf()

    init {
        val compositionGsonBuilder = gson.newBuilder()
        compositionGsonBuilder.registerTypeAdapter(RecommendationsRequests::class.java, RecommendationsDeserializer())

        this.gson = compositionGsonBuilder.create()
    }

    /**
     * Yields null when the file cannot be loaded or parsing throws; the parse error is logged
     * rather than rethrown. A successful parse unwraps data and calls updateExtraProperties before
     * returning.
     */
    private fun readCompositionFromDisk(compositionName: String): CompositionModel? {
        val compositionJson = Helpers.loadStringFromDisk(compositionFile(compositionName)) ?: return null
        val compositionFeed: CompositionFeed? = try {
            gson.fromJson(compositionJson, CompositionFeed::class.java)
        } catch (e: Throwable) {
            Log.warn(e)
            null
        }
        if (compositionFeed == null) {
            return null
        }
        val compositionModel = compositionFeed.data
        compositionModel.updateExtraProperties()
        return compositionModel
    }

    /**
     * @return the categories composition
     */
    fun categoriesComposition(): Single<CompositionModel> {
        return composition("_categories")
    }

    /**
     * Only LOCAL requests reuse a chain that is already in progress. A NETWORK request always
     * builds a new chain and replaces the map entry. For example, a LOCAL request with no copy in
     * memory or on disk falls back to a download. If that also yields nothing, the Single errors
     * with "could not get composition".
     */
    fun composition(name: String, sourcePreference: SourcePreference = SourcePreference.LOCAL, keepInMemory: Boolean = true): Single<CompositionModel> {
        val compositionInProgress = requests[name]
        if (compositionInProgress != null && sourcePreference == SourcePreference.LOCAL) {
            return compositionInProgress
        }

        val compositionRx = Single.just(name)
                .flatMap {
                    when (sourcePreference) {
                        SourcePreference.NETWORK -> remoteComposition(it, keepInMemory)
                        SourcePreference.LOCAL -> localComposition(it, keepInMemory)
                    }
                }
                .flatMap { resolveComposition(it, name) { compName ->
                    when (sourcePreference) {
                        SourcePreference.NETWORK -> localComposition(compName, keepInMemory)
                        SourcePreference.LOCAL -> remoteComposition(compName, keepInMemory)
                    }
                }}
                .observeOn(UiScheduler.scheduler)
                .cache()
                .doFinally { requests.remove(name) }

        // cache() makes all subscribers share one run. Because doFinally sits after cache(), each
        // subscriber's termination or disposal removes this entry.
        requests[name] = compositionRx
        return compositionRx
    }

    private fun resolveComposition(composition: Optional<CompositionModel>,
                                   name: String,
                                   function: (String) -> Single<Optional<CompositionModel>>
    ): Single<CompositionModel> {
        // A present value passes straight through. An empty one triggers the fallback, and an
        // empty fallback result becomes an error.
        return composition.value?.let { Single.just(it) } ?: function(name).map {  it.value ?: throw   Exception("could not get composition") }
    }

    /**
     * Every name is requested with NETWORK preference. The result fails if any single composition
     * fails. The cast is needed because the zip combiner receives untyped elements.
     */
    fun fetchCompositions(compositionNames: Collection<String>): Single<out Collection<CompositionModel>> {
        return Single
                .zip(compositionNames.map { composition(it, SourcePreference.NETWORK) }) { it.map { it as CompositionModel} }
                .observeOn(UiScheduler.scheduler)
    }

    /**
     * Once the key is removed, the next download for this name runs without a stored etag.
     */
    fun clearEtag(compositionName: String) {
        preferences.editAndApply {
            remove(preferencesKey(compositionName))
        }
    }

    /**
     * The memory map is read on the UI scheduler. Only on a miss is the disk file read, on the io
     * scheduler. The result is empty when both tiers miss.
     */
    internal fun localComposition(name: String, keepInMemory: Boolean): Single<Optional<CompositionModel>> {
        return Single.just(name)
                .observeOn(UiScheduler.scheduler)
                .map { Optional(compositions[it]) }
                .observeOn(Schedulers.io())
                .flatMap { compositionOptional ->
                    compositionOptional.value?.let { Single.just(compositionOptional) } ?: readComposition(name, keepInMemory)
                }
    }

    internal fun remoteComposition(name: String, keepInMemory: Boolean): Single<Optional<CompositionModel>> {
        networkRequests[name]?.let {
            return it
        }

        // When offline, an empty Optional is returned at once and nothing is registered in
        // networkRequests.
        if (!networkStateProvider.isInternetConnectionAvailable()) {
            return Single.just(Optional(null))
        }

        val remoteCompositionRx = createDownload(name)
                .flatMap {
                    // Any result other than FAILED re-reads the file on disk, since that file
                    // holds the current content whether it was just downloaded or left unchanged.
                    when (it) {
                        EtagDownload.Result.FAILED -> Single.just(Optional<CompositionModel>(null))
                        else -> readComposition(name, keepInMemory)
                    }
                }
                .cache()
                .doFinally { networkRequests.remove(name) }

        networkRequests[name] = remoteCompositionRx

        return remoteCompositionRx
    }

    /**
     * The file is parsed on the io scheduler. The memory map is written afterwards on the UI
     * scheduler, and an absent model is never stored.
     */
    private fun readComposition(compositionName: String, keepInMemory: Boolean): Single<Optional<CompositionModel>> {
        return Single
                .just(compositionName)
                .observeOn(Schedulers.io())
                .map { Optional(readCompositionFromDisk(it)) }
                .observeOn(UiScheduler.scheduler)
                .map {
                    if (keepInMemory) {
                        it.value?.let { composition -> compositions[compositionName] = composition }
                    }
                    it
                }
    }

    /**
     * Each subscription starts a new download into the temp file.
     */
    private fun createDownload(name: String): Single<EtagDownload.Result> {
        return Single.create { emitter: SingleEmitter<EtagDownload.Result> ->
            val tempFile = compositionFile(name, true)
            val finalFile = compositionFile(name)
            val download = downloadFactory.downloadToFile(compositionUrl(name), tempFile)
            EtagDownload(download, downloadQueue).download(object : EtagDownload.Delegate {
                // The stored etag is only offered while the final file exists, so a deleted file
                // forces a full download.
                override var etag: String?
                    get() = if (finalFile.exists()) preferences.getString(preferencesKey(name), null) else null
                    set(value) {
                        preferences.editAndApply {
                            putString(preferencesKey(name), value)
                        }
                    }

                override fun onDownloadCompleted(download: URLDownload, result: EtagDownload.Result) {
                    var finalResult = result
                    if (finalResult == EtagDownload.Result.SUCCESS) {
                        // If the rename fails, the etag is dropped and the result becomes FAILED.
                        // Otherwise the next request could report the old, unrenamed file as up to
                        // date.
                        if (!tempFile.renameTo(finalFile)) {
                            preferences.editAndApply {
                                remove(preferencesKey(name))
                            }
                            finalResult = EtagDownload.Result.FAILED
                        }
                    }

                    // Nothing is emitted if the subscriber has already disposed.
                    emitter.onSuccessIfNotDisposed(finalResult)
                }
            })
        }
    }

    /**
     * Appends "<name>.json" as an encoded path segment. For example, prefix path "/feeds" with
     * name "_categories" gives "/feeds/_categories.json".
     */
    private fun compositionUrl(name: String): URL {
        return URL(Uri.parse(prefixUrl.toString())
                .buildUpon()
                .appendPath("$name.json")
                .build()
                .toString()
        )
    }

    private fun compositionFile(name: String, temp: Boolean = false): File {
        // For example, "_categories" maps to "_categories.json", or to "_categories.json.temp"
        // when temp is set.
        return File(compositionDir, "$name.json${(if (temp) ".temp" else "")}")
    }

    /**
     * One preferences key per composition name, used for its stored etag.
     */
    internal fun preferencesKey(compositionName: String) = "composition_store_etag $compositionName"
}

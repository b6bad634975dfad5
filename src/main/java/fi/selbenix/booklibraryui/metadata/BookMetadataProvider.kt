/*
 * Reads book metadata from a JSON disk cache keyed by guid and fetches it over the network when
 * needed. File and parsing work runs on the background scheduler, and results are delivered on the
 * main scheduler. Disk reads go through loadMetadataFromDisk, which uses the customised Gson.
 * Network fetches go through BookMultiMetadataDownload, which is given metadataFile as its file
 * provider. Callers choose LOCAL (disk first, then the network for what is missing) or NETWORK
 * (network only), and the single-guid metadata stream emits a disk result before a network result.
 */
package fi.selbenix.booklibraryui.metadata

import com.google.gson.Gson
import fi.selbenix.booklibraryui.feed.RecommendationsDeserializer
import fi.selbenix.booklibraryui.feed.RecommendationsRequests
import fi.selbenix.booklibraryui.feed.SourcePreference
import fi.selbenix.booklibraryui.library.metadataWithOtherFormats
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.appconfig.DateParser
import fi.selbenix.common.appconfig.GsonProvider
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.rx.URLSingleFactory
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers
import fi.selbenix.rxjava.subjects.PublishSubject
import java.io.File
import java.net.URL
import java.util.Date
import java.util.concurrent.Executor

class BookMetadataProvider(
    private val prefixUrl: URL,
    private val cacheDir: File,
    private val mainExecutor: Executor,
    private val backgroundExecutor: Executor,
    private val downloadQueue: IUrlDownloadQueue,
    private val networkStateProvider: NetworkStateProvider,
) {

    private val urlSingleFactory = URLSingleFactory.make(downloadQueue)
    private val backgroundScheduler = Schedulers.from(backgroundExecutor)
    private val mainScheduler = Schedulers.from(mainExecutor)

    /**
     * Starts from the default Gson and adds adapters so that Metadata is parsed polymorphically by
     * MetadataDeserializer and dates go through DateParser.
     */
    private val gson: Gson = GsonProvider.defaultGson.newBuilder().apply {
        registerTypeAdapter(RecommendationsRequests::class.java, RecommendationsDeserializer())
        registerTypeAdapter(Date::class.java, DateParser())
        registerTypeAdapter(Metadata::class.java, MetadataDeserializer())
    }.create()

    /**
     * Creates the cache directory on the background executor so the constructor does not touch the
     * file system on the caller's thread.
     */
    init {
        backgroundExecutor.execute {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
        }
    }

    /**
     * For a BookMetadata with other formats, loads each sibling guid and tries to pair an audio
     * format with a text (epub or edition) format; missing siblings are dropped, and siblings that
     * are not BookMetadata are logged and dropped.
     */
    private fun loadCombinedMetadataFromDisk(guid: Guid, requireBothFormats: Boolean): Metadata? {
        val metadata = loadMetadataFromDisk(guid) ?: return null

        if (metadata is BookMetadata && metadata.hasOtherFormats) {
            val otherMetadataFormats = metadata.otherFormatGuids.mapNotNull { otherGuid ->
                loadMetadataFromDisk(otherGuid)?.let { otherMetadata ->
                    otherMetadata as? BookMetadata ?: run {
                        Log.warn { "Unexpected metadata: $otherMetadata" }
                        null
                    }
                }
            }
            // Set order keeps the requested metadata first, so first {} prefers it. Example: the
            // requested item is audio-only and its sibling is epub, so audiobookMetadata is the
            // requested item and textMetadata is the sibling.
            val metadatas = setOf(metadata) + otherMetadataFormats

            // first throws when no item matches a predicate; that is caught and logged, and the
            // fallback is null when both formats are required, otherwise the single metadata.
            return try {
                CombinedBookMetadata(
                    audiobookMetadata = metadatas.first { it.hasAudio },
                    textMetadata = metadatas.first { it.hasEpub || it.hasEdition }
                )
            } catch (t: Throwable) {
                Log.warn(t)
                null
            } ?: (if (requireBothFormats) null else metadata)
        }
        // Non-book metadata, and books without other formats, are returned unchanged even when
        // requireBothFormats is true.
        return metadata
    }

    internal fun loadMetadataFromDisk(guid: Guid): Metadata? {
        // A missing file gives null, and a parse failure is logged and also gives null, so a
        // corrupt cache entry acts like a miss.
        val data = Helpers.loadStringFromDisk(metadataFile(guid)) ?: return null
        return try {
            gson.fromJson(data, Metadata::class.java)
        } catch (t: Throwable) {
            Log.warn(t)
            null
        }
    }

    /**
     * The Optional is empty when nothing is cached; disk access happens on the background
     * scheduler.
     */
    fun localMetadata(guid: Guid): Single<Optional<Metadata>> = Single.just(guid)
        .observeOn(backgroundScheduler)
        .map { Optional(loadCombinedMetadataFromDisk(guid, requireBothFormats = false)) }
        .observeOn(mainScheduler)

    /**
     * Metadata downloaded from the network will be kept in disk cache
     */
    fun metadata(guid: Guid): Observable<MetadataResult> {
        // Emits the disk result (DISK, value may be null, both formats required) and then the
        // network result (NETWORK), followed by completion. A network error arrives as onError
        // after the DISK item.
        val subject = PublishSubject.create<MetadataResult>()

        Single.just(Unit)
            .observeOn(backgroundScheduler)
            .map { Optional(loadCombinedMetadataFromDisk(guid, requireBothFormats = true)) }
            .observeOn(mainScheduler)
            .map {
                subject.onNext(MetadataResult(it.value, ResultSource.DISK))
                it
            }
            .observeOn(backgroundScheduler)
            .flatMap { metadata(listOf(guid), sourcePreference = SourcePreference.NETWORK) }
            .map { Optional(mergeMetadataToList(it.items.values).firstOrNull()) }
            .observeOn(mainScheduler)
            .subscribeBy(
                onError = {
                    subject.onError(it)
                },
                onSuccess = {
                    subject.onNext(MetadataResult(it.value, ResultSource.NETWORK))
                    subject.onComplete()
                }
            )

        return subject
    }

    /**
     * Metadata downloaded from the network will be kept in disk cache
     */
    fun metadata(guids: Collection<Guid>, sourcePreference: SourcePreference = SourcePreference.LOCAL): Single<MultiMetadataResult> = Single.just(Unit)
        .flatMap {
            Log.debug { "$sourcePreference, guid count: ${guids.size}" }
            // With NETWORK, a remote Failure is rethrown so the Single errors; with LOCAL,
            // failures degrade to whatever was found on disk.
            when (sourcePreference) {
                SourcePreference.NETWORK -> {
                    remoteMetadata(guids).map { remoteResult ->
                        when (remoteResult) {
                            is RemoteMetadataResult.Success -> MultiMetadataResult(
                                remoteResult.downloadResult.items,
                                remoteResult.downloadResult.notFound,
                            )
                            is RemoteMetadataResult.Failure -> throw remoteResult.error
                        }
                    }
                }
                SourcePreference.LOCAL -> {
                    anySourceMetadata(guids)
                }
            }
        }
        .observeOn(mainScheduler)

    internal fun anySourceMetadata(guids: Collection<Guid>): Single<MultiMetadataResult> = Single.just(Unit)
        .flatMap { localMetadata(guids) }
        .flatMap { localResult ->
            val remainingGuids = guids - localResult.keys
            Log.debug { "got ${localResult.keys.size} local items, ${remainingGuids.size} remaining" }

            if (remainingGuids.isNotEmpty()) {
                remoteMetadata(remainingGuids).map { remoteResult ->
                    when (remoteResult) {
                        is RemoteMetadataResult.Success -> MultiMetadataResult(
                            localResult + remoteResult.downloadResult.items,
                            remoteResult.downloadResult.notFound,
                        )
                        is RemoteMetadataResult.Failure -> MultiMetadataResult(localResult)
                    }
                }
            } else {
                Single.just(MultiMetadataResult(localResult))
            }
        }

    private fun localMetadata(guids: Collection<Guid>) = Single.just(Unit)
        .observeOn(backgroundScheduler)
        .map {
            // associateBy keeps the last entry when two items share a guid.
            metadataWithOtherFormats(guids) { loadMetadataFromDisk(it) }.associateBy { it.guid }
        }

    internal fun remoteMetadata(guids: Collection<Guid>): Single<RemoteMetadataResult> {
        // Connectivity is checked when this method is called, before any download is built.
        if (!networkStateProvider.isInternetConnectionAvailable()) {
            return Single.just(RemoteMetadataResult.Failure(Exception("no internet connection")))
        }

        // An empty request succeeds with an empty result without touching the network.
        if (guids.isEmpty()) {
            return Single.just(RemoteMetadataResult.Success(MultiMetadataDownloadResult.empty()))
        }

        // Wrapping in flatMap defers creating the download until subscription. Because of
        // onErrorReturn, this Single reports errors as Failure values instead of erroring.
        return Single.just(Unit)
            .flatMap {
                BookMultiMetadataDownload(
                    urlSingleFactory = urlSingleFactory,
                    prefixUrl = prefixUrl,
                    guids = guids,
                    gson = gson,
                    metadataFileProvider = { guid -> metadataFile(guid) },
                ).download()
            }
            .observeOn(backgroundScheduler)
            .map<RemoteMetadataResult> { RemoteMetadataResult.Success(it) }
            .onErrorReturn {
                RemoteMetadataResult.Failure(it)
            }
    }

    /**
     * Deletion runs asynchronously, and delete results are not checked, so missing files are
     * simply skipped.
     */
    fun removeCachedMetadata(guids: Collection<Guid>) {
        backgroundExecutor.execute {
            guids.forEach { guid ->
                val metadataCacheFile = metadataFile(guid)
                metadataCacheFile.delete()
            }
        }
    }

    internal fun metadataFile(guid: Guid): File {
        // One file per guid, named from the guid's string form plus ".json"; disk reads, downloads
        // and removals all use this same path.
        return File(cacheDir, "$guid.json")
    }
}

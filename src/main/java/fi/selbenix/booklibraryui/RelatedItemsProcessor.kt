/*
 * Builds the related-items view model from composition members by combining named book lists with
 * recommendation lists, which come either from a per-book disk cache or from a network fetch that
 * uses etags and then updates that cache. process flattens the members and book lists out of the
 * Related inputs, collects recommendations for each guid, and switches to mainExecutor before
 * createViewModel turns each chosen list into an item with merged metadata. Cache files live under
 * cacheDir/<guid>/ and are named by a SHA-256 hash of the request body; disk reads, writes and
 * deletions run on backgroundExecutor.
 */
package fi.selbenix.booklibraryui

import com.google.gson.Gson
import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.feed.CompositionMember
import fi.selbenix.booklibraryui.feed.RecommendationsDeserializer
import fi.selbenix.booklibraryui.feed.RecommendationsRequests
import fi.selbenix.booklibraryui.metadata.Related
import fi.selbenix.booklibraryui.metadata.RelatedBookList
import fi.selbenix.booklibraryui.metadata.mergeMetadataToList
import fi.selbenix.booklibraryui.recommendations.CompositionRecommendationsFetch
import fi.selbenix.booklibraryui.recommendations.Recommendations
import fi.selbenix.common.Guid
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.appconfig.GsonProvider
import fi.selbenix.common.extensions.flatten
import fi.selbenix.common.networking.EtagDownload
import fi.selbenix.common.unsafeCast
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executor

class RelatedItemsProcessor(
    private val recommendationsFetch: CompositionRecommendationsFetch,
    private val contentProvider: AppContentProvider,
    private val cacheDir: File,
    private val mainExecutor: Executor,
    private val backgroundExecutor: Executor,
) {

    /**
     * Default Gson extended with a RecommendationsRequests deserializer; it serializes and parses
     * the CachedRecommendations files.
     */
    private val gson: Gson

    init {
        // Directory creation is queued on the background executor and not awaited, so construction
        // returns before it runs.
        backgroundExecutor.execute {
            cacheDir.mkdirs()
        }

        val builder = GsonProvider.defaultGson.newBuilder()
        builder.registerTypeAdapter(RecommendationsRequests::class.java, RecommendationsDeserializer())
        gson = builder.create()
    }

    /**
     * Fails with an error Single when no Related entry has members, so no view model is built at
     * all; bookLists carries the names that HORIZONTAL members look up.
     */
    fun process(guids: Collection<Guid>, related: Collection<Related>, recommendationsSource: RecommendationsSource): Single<RelatedViewModel> {
        val members = related.flatMap {
            it.members ?: listOf()
        }
        if (members.isEmpty()) {
            return Single.error(Exception("cannot create view model"))
        }

        val bookLists = related.mapNotNull { it.bookLists }.flatten()

        return when (recommendationsSource) {
            RecommendationsSource.DISK -> {
                // One cache read per guid, zipped and then merged into a single
                // member-to-recommendations map.
                Single.zip(guids.map { loadCachedRecommendations(it, members) }) {
                    it.map { element -> element.unsafeCast<Map<CompositionMember, List<Recommendations>>>() }.flatten()
                }.observeOn(Schedulers.from(mainExecutor))
                    .flatMap { recommendations ->
                        createViewModel(members, bookLists, recommendations)
                    }
            }
            RecommendationsSource.NETWORK -> {
                Single.zip(guids.map { fetchAndSaveRecommendations(it, members) }) {
                    it.map { element -> element.unsafeCast<Map<CompositionMember, List<Recommendations>>>() }.flatten()
                }.observeOn(Schedulers.from(mainExecutor))
                    // A failed fetch is logged and the view model is built without recommendations
                    .materialize()
                    .flatMap { notification ->
                        notification.error?.let { Log.error(it) }
                        // On failure the value is null, so HORIZONTAL book lists still appear
                        // while members with recommendations contribute no lists.
                        createViewModel(members, bookLists, notification.value)
                    }
            }
        }
    }

    /**
     * Fire-and-forget: deletion of each guid's cache directory runs on the background executor and
     * the caller gets no completion signal.
     */
    fun removeCachedItems(guids: Collection<Guid>) {
        backgroundExecutor.execute {
            guids.forEach { guid -> Helpers.deleteDirectory(bookDir(guid)) }
        }
    }

    /**
     * Only HORIZONTAL members or members with recommendations produce lists, and recommendations
     * win: a HORIZONTAL member that has recommendations never uses its book list. Each
     * Recommendations entry becomes its own list, so a member with two entries titled A and B adds
     * two lists.
     */
    private fun createViewModel(members: List<CompositionMember>, bookLists: Map<String, RelatedBookList>, recommendations: Map<CompositionMember, List<Recommendations>>? = null): Single<RelatedViewModel> {
        return Single.just(members)
            .map { metadata ->
                val lists = mutableListOf<Pair<String, List<Guid>>>()
                metadata.forEach { x ->
                    when {
                        x.style == CompositionMember.Style.HORIZONTAL || x.hasRecommendations -> {
                            if (x.hasRecommendations) {
                                lists.addAll(recommendations?.get(x)?.map { it.title to it.recommendations } ?: emptyList())
                            } else {
                                x.bookListName?.let { name ->
                                    lists.addAll(bookLists?.get(name)?.let { listOf(it.displayName to it.books) } ?: emptyList())
                                }
                            }
                        }
                    }
                }
                // Lists keep member order; after items are built, items with no books are dropped
                // and only the first item for each display name is kept, so a later list with the
                // same title disappears.
                lists
            }.flatMap {
                // The empty case is handled separately instead of going through zip with no
                // sources.
                if (it.isNotEmpty()) {
                    Single.zip(it.map { entry ->
                        item(entry.first, entry.second)
                    }) {
                        // Results are mapped in source order, so the items line up with the order
                        // of the lists.
                        it.map { element -> element.unsafeCast<RelatedViewModel.Item>() }
                    }
                } else {
                    Single.just(listOf())
                }
            }.map { RelatedViewModel(it.filter { it.books.isNotEmpty() }.fold(arrayListOf()) { result, exisitingItem -> if (result.find { result2 -> result2.displayName == exisitingItem.displayName } == null) result.add(exisitingItem); result }) }
    }

    /**
     * Starting from Unit delays the itemMetadata call until subscription instead of making it
     * while the chain is assembled.
     */
    private fun item(title: String, bookGuids: List<Guid>): Single<RelatedViewModel.Item> {
        return Single.just(Unit)
            .flatMap { contentProvider.itemMetadata(bookGuids) }
            .map { mergeMetadataToList(it) }
            .map { RelatedViewModel.Item(title, it) }
    }

    /**
     * Etags are read on the background executor, the fetch is started on mainExecutor, and results
     * are written on the background executor. The returned map comes from re-reading the cache, so
     * a member whose result is not SUCCESS gets its previously cached recommendations, if any.
     */
    private fun fetchAndSaveRecommendations(bookGuid: Guid, metadata: List<CompositionMember>): Single<Map<CompositionMember, List<Recommendations>>> {
        val members = metadata.filter { it.hasRecommendations }
        return loadEtags(bookGuid, members)
            .observeOn(Schedulers.from(mainExecutor))
            .flatMap { etags -> recommendationsFetch.fetchRecommendations(members, etags) }
            .observeOn(Schedulers.from(backgroundExecutor))
            .map { results ->
                results.forEach { (member, result) ->
                    member.recommendations?.let { requests ->
                        if (result.etagResult == EtagDownload.Result.SUCCESS) {
                            try {
                                Helpers.saveStringToDisk(recommendationsFile(bookGuid, requests), gson.toJson(CachedRecommendations(result.recommendations)))
                                val etagFile = recommendationsEtagFile(bookGuid, requests)
                                // When the response has no etag, the old etag file is deleted so
                                // the next fetch does not send an etag for content that has since
                                // changed.
                                result.etag?.let { etag ->
                                    Helpers.saveStringToDisk(etagFile, etag)
                                } ?: etagFile.delete()
                            } catch (e: Exception) {
                                // A write failure only affects this member; the loop goes on with
                                // the remaining results.
                                Log.warn(e)
                            }
                        }
                    }
                }
                results.mapValues { it.value.recommendations }
            }.flatMap {
                loadCachedRecommendations(bookGuid, members)
            }
    }

    /**
     * Members without requests, or whose etag file is missing or blank, are left out of the map,
     * so the fetch for those members runs without an etag.
     */
    private fun loadEtags(bookGuid: Guid, requestMembers: List<CompositionMember>): Single<Map<CompositionMember, String>> {
        return Single.just(requestMembers).observeOn(Schedulers.from(backgroundExecutor))
            .map { members ->
                members.associateWith { member ->
                    member.recommendations?.let { requests ->
                        Helpers.loadStringFromDisk(recommendationsEtagFile(bookGuid, requests))
                    } ?: ""
                }.filter { it.value.isNotBlank() }
            }
    }

    /**
     * Only members with recommendations are read; a missing file, unparsable JSON or an empty list
     * all lead to the member being left out of the result.
     */
    private fun loadCachedRecommendations(bookGuid: Guid, members: List<CompositionMember>): Single<Map<CompositionMember, List<Recommendations>>> {
        return Single.just(members).observeOn(Schedulers.from(backgroundExecutor))
            .map { metadata ->
                metadata.filter { it.hasRecommendations }.associateWith { member ->
                    member.recommendations?.let { requests ->
                        Helpers.loadStringFromDisk(recommendationsFile(bookGuid, requests))?.let { string ->
                            val cached = try {
                                gson.fromJson(string, CachedRecommendations::class.java)
                            } catch (e: Exception) {
                                Log.warn(e)
                                // Returns an empty list for this member alone; the filter below
                                // then removes that member.
                                return@let emptyList<Recommendations>()
                            }
                            cached.recommendations
                        }
                    } ?: emptyList<Recommendations>()
                }.filter { it.value.isNotEmpty() }
            }
    }

    private fun recommendationsFile(guid: Guid, recommendations: RecommendationsRequests): File {
        // Hashing the request body means identical bodies share one file per book; the etag file
        // below uses the same hash with a different prefix.
        return File(bookDir(guid), "rec-${Helpers.sha256Hash(recommendations.body)}")
    }

    private fun recommendationsEtagFile(guid: Guid, recommendations: RecommendationsRequests): File {
        return File(bookDir(guid), "rec-etag-${Helpers.sha256Hash(recommendations.body)}")
    }

    private fun bookDir(guid: Guid): File {
        return File(cacheDir, guid.toString())
    }
}

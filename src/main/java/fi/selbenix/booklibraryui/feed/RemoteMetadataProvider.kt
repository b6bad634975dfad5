/*
 * Serves metadata for lists of GUIDs by combining an in-memory LRU cache with a
 * BookMetadataProvider and by sharing requests that are still pending. A LOCAL call first reuses
 * any pending request for an equal list, then fills what it can from memoryCache and asks the
 * provider only for the rest. A NETWORK call skips both steps and fetches every GUID. Fetched
 * items are stored in memoryCache, and GUIDs the provider reports as not found are pushed to
 * unavailableGuids. The entry in requests is removed when the Single finishes.
 */
package fi.selbenix.booklibraryui.feed

import android.util.LruCache
import fi.selbenix.booklibraryui.library.metadataWithOtherFormats
import fi.selbenix.booklibraryui.metadata.BookMetadataProvider
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.PublishSubject

/**
 * Does the heavy lifting to provide requested metadata either from cache or from an authority.
 *
 * Implements provider-related features such as memory caching, deduplicating API calls and searching for other formats.
 */
internal class RemoteMetadataProvider(private val metadataProvider: BookMetadataProvider) : MetadataProvider {

    /**
     * Keyed by the whole requested list, so only an equal list in the same order shares a pending
     * Single.
     */
    private val requests = mutableMapOf<List<Guid>, Single<List<Metadata>>>()

    private val memoryCache = LruCache<Guid, Metadata>(1000)
    private val unavailableGuidsSubject: PublishSubject<Collection<Guid>> = PublishSubject.create()

    override val unavailableGuids: Observable<Collection<Guid>> = unavailableGuidsSubject

    override fun metadata(guids: List<Guid>, sourcePreference: SourcePreference): Single<List<Metadata>> {
        if (guids.isEmpty()) {
            return Single.just(emptyList())
        }

        if (sourcePreference == SourcePreference.LOCAL) {
            requests[guids]?.let { return it }
        }

        val cachedMetadata = if (sourcePreference == SourcePreference.LOCAL) {
            metadataWithOtherFormats(guids) { memoryCache[it] }.associateBy { it.guid }
        } else {
            mapOf()
        }
        // Example: for guids [a, b, c] with only a found locally, the provider is asked for [b,
        // c].
        val remainingIds = (guids - cachedMetadata.keys)
        Log.debug {
            "cached metadata: ${cachedMetadata.keys.size}, remaining to fetch: ${remainingIds.size}"
        }

        val resource = metadataProvider
            .metadata(remainingIds, sourcePreference)
            .map { result ->
                result.items.values.forEach {
                    memoryCache.put(it.guid, it)
                }
                // On a duplicate key, the freshly fetched item replaces the cached one.
                val allMetadata = cachedMetadata + result.items
                // Fails only when nothing was cached, nothing was fetched and nothing was reported
                // missing.
                if (allMetadata.isEmpty() && result.notFound.isEmpty()) {
                    throw Exception("No metadata available anywhere for requested ids")
                }

                if (result.notFound.isNotEmpty()) {
                    unavailableGuidsSubject.onNext(result.notFound)
                }

                metadataWithOtherFormats(guids) {
                    allMetadata[it]
                }
            }
            .cache()
            .doFinally {
                requests.remove(guids)
            }
        requests[guids] = resource
        return resource
    }
}

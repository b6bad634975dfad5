package fi.selbenix.booklibraryui.feed

import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single

/**
 * Supplies item metadata on request plus a stream of unavailable guids; both are rxjava types, so
 * results arrive only after subscription.
 */
public interface MetadataProvider {
    /**
     * Returns a `fi.selbenix.rxjava.Single` that emits a list of [Metadata] for the given list of guids.
     *
     * @param guids The unique identifiers for the items to fetch metadata for.
     * @return A `fi.selbenix.rxjava.Single` that emits a list of [Metadata].
     */
    public fun metadata(guids: List<Guid>, sourcePreference: SourcePreference): Single<List<Metadata>>

    /**
     * Returns a `fi.selbenix.rxjava.Observable` that emits a collection of [Guid]s.
     * These identifiers represent items that are considered unavailable.
     */
    public val unavailableGuids: Observable<Collection<Guid>>
}

/*
 * Requests metadata for the guid list fixed at construction from an app content provider,
 * preferring the network as the source, and returns the single result.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.feed.SourcePreference
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.rxjava.SingleSource

internal class ReadingListMetadataFetch(private val guids: List<Guid>) : (AppContentProvider) -> SingleSource<out List<Metadata>> {
    override fun invoke(provider: AppContentProvider): SingleSource<out List<Metadata>> {
        return provider.itemMetadata(guids, SourcePreference.NETWORK)
    }
}

/*
 * Holds downloaded metadata keyed by guid, together with the guids the download did not find;
 * empty() returns a result with both collections empty.
 */
package fi.selbenix.booklibraryui.metadata

import fi.selbenix.common.Guid

data class MultiMetadataDownloadResult(val items: Map<Guid, Metadata>, val notFound: Collection<Guid>) {
    companion object {
        fun empty() = MultiMetadataDownloadResult(mapOf(), listOf())
    }
}

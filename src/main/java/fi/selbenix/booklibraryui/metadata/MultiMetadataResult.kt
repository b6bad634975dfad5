/*
 * Metadata keyed by guid plus the guids that were not found, which default to an empty list.
 */
package fi.selbenix.booklibraryui.metadata

import fi.selbenix.common.Guid

data class MultiMetadataResult(val items: Map<Guid, Metadata>, val notFound: Collection<Guid> = listOf())

/*
 * Request body listing the guids to fetch, which Gson writes under the JSON key book_guids.
 */
package fi.selbenix.booklibraryui.metadata

import com.google.gson.annotations.SerializedName

import fi.selbenix.common.Guid

data class MultiMetadataDownloadRequest(
    @SerializedName("book_guids") val guids: Collection<Guid>
)

/*
 * Optional extra fields of a feed entry. The narrator is also searched by containsSearchTerms.
 */
package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName

data class RemoteBookExtraMetadata(
    @SerializedName("category") val category: String?,
    @SerializedName("is_podcast") val isPodcast: Boolean?,
    @SerializedName("audiobook-narrator") val audiobookNarrator: String?,
)

/*
 * Holds one feed entry parsed by Gson, with each JSON key mapped by @SerializedName, and derives
 * search, display and download flags from it. Search and RemoteBookComparator both read
 * authorOrArtist, whose choice depends on whether kind is ALBUM.
 */
package fi.selbenix.booklibrary.feed

import com.google.gson.annotations.SerializedName
import fi.selbenix.booklibrary.Edition
import fi.selbenix.common.Guid
import java.net.URL
import java.util.Date
import java.util.UUID

data class RemoteBook(
    @SerializedName("author") val author: String?,
    @SerializedName("title") val title: String,
    @SerializedName("extra") val extraMetadata: RemoteBookExtraMetadata?,
    @SerializedName("guid") val guid: Guid,
    @SerializedName("editions_guid") val editionsUuid: UUID?,
    @SerializedName("cover_url") val coverUrl: URL?,
    @SerializedName("cover_width") val coverWidth: Int,
    @SerializedName("cover_height") val coverHeight: Int,
    @SerializedName("has_audio") private val _hasAudio: Boolean,
    @SerializedName("has_epub") val hasEpub: Boolean,
    @SerializedName("has_epaper") val hasEdition: Boolean,
    @SerializedName("is_freely_available") val isFreelyAvailable: Boolean,
    @SerializedName("kind") override val kindString: String?,
    @SerializedName("artist") val artist: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("version") val version: Int?,
    @SerializedName("publication_date") val publicationDate: Date?,
    @SerializedName("audio") override val audio: AudioItems?,
) : AudioInfo {

    private var _edition: Edition? = null

    /**
     * Returns true only if every term matches some field, ignoring case: terms ["tolkien", "ring"]
     * match author "J.R.R. Tolkien" with title "The Rings". An empty list returns true, since
     * all() holds vacuously.
     */
    fun containsSearchTerms(terms: List<String>): Boolean =
        terms.all { term ->
            when {
                authorOrArtist?.contains(term, ignoreCase = true) == true -> true
                title.contains(term, ignoreCase = true) -> true
                extraMetadata?.audiobookNarrator?.contains(term, ignoreCase = true) == true -> true
                else -> audioItems?.any {
                    it.title?.contains(term, ignoreCase = true) == true || it.artist?.contains(term, ignoreCase = true) == true
                } == true
            }
        }

    /**
     * Albums prefer artist and everything else prefers author; either one falls back to the other
     * when null.
     */
    internal val authorOrArtist: String? get() = if (hasMusic) {
        artist ?: author
    } else {
        author ?: artist
    }

    /**
     * The .also applies to the let result, so the first read caches the built Edition. A null UUID
     * caches null and is retried on each read.
     */
    val edition: Edition? get() = this._edition ?: editionsUuid?.let { Edition(it) }
        .also { this._edition = it }

    val hasAnyDownloads: Boolean get() = hasAudio || hasEpub || hasEdition

    /**
     * Albums count as audio even when has_audio is false; hasAudiobook reports only the raw flag.
     */
    val hasAudio: Boolean get() = _hasAudio || kind == MediaKind.ALBUM

    val hasAudiobook: Boolean get() = _hasAudio

    val hasMusic: Boolean get() = kind == MediaKind.ALBUM
}

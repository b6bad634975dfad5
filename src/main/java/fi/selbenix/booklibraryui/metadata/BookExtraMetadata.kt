/*
 * Gson maps each JSON key, some hyphenated or lowercase, to a property through SerializedName, and
 * every property is nullable, since a key absent from the JSON leaves its property null.
 * Numeric-looking values such as pagecount and published-year are held as strings; is_podcast is
 * the only Boolean.
 */
package fi.selbenix.booklibraryui.metadata

import com.google.gson.annotations.SerializedName

data class BookExtraMetadata (
        @SerializedName("category") val category: String?,
        @SerializedName("language") val language: String?,
        @SerializedName("pagecount") val pageCount: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("translation") val translation: String?,

        @SerializedName("audiobook-isbn") val audiobookIsbn: String?,
        @SerializedName("published-year") val publishedYear: String?,
        @SerializedName("audiobook-length") val audiobookLength: String?,
        @SerializedName("audiobook-narrator") val audiobookNarrator: String?,

        @SerializedName("bookreview-description") val bookreviewDescription: String?,
        @SerializedName("articleid") val articleId: String?,
        @SerializedName("is_podcast") val isPodcast: Boolean?,
        @SerializedName("original-publication-date") val originalPublicationDate: String?
)

/*
 * Gson model of the guids of a book's alternative formats, read from audiobook_id, epaper_id and
 * epub_id. Its flags report which of those guids are present.
 */
package fi.selbenix.booklibraryui.metadata

import com.google.gson.annotations.SerializedName

import fi.selbenix.common.Guid

data class OtherFormats(
    @SerializedName("audiobook_id")
    val audiobookId: Guid?,

    @SerializedName("epaper_id")
    val epaperId: Guid?,

    @SerializedName("epub_id")
    val epubId: Guid?) {

    /**
     * True when at least one of the three guids is non-null.
     */
    val hasOtherFormats: Boolean
        get() = hasAudiobook || hasEpaper || hasEpub

    val hasAudiobook: Boolean
        get() = audiobookId != null

    val hasEpaper: Boolean
        get() = epaperId != null

    val hasEpub: Boolean
        get() = epubId != null
}

/*
 * Describes a library item's catalogue data, which is a title, a creator, a cover and format
 * flags, plus two checks derived from the cover size and from three of the format flags.
 */
package fi.selbenix.booklibraryui.metadata

import fi.selbenix.booklibraryui.library.Item

import java.net.URL
import java.util.Date

interface Metadata : Item {
    val title: String
    val publicationDate: Date?
    val authorOrArtist: String?
    val description: String?
    val coverUrl: URL?
    val coverWidth: Int
    /**
     * hasCoverDimensions needs both sides above zero, so a 300 by 0 cover counts as having no
     * dimensions.
     */
    val coverHeight: Int
    val hasAudio: Boolean
    val hasEdition: Boolean
    val hasEpub: Boolean
    val hasAudiobook: Boolean
    val isFreelyAvailable: Boolean
    val isPodcast: Boolean
    val isMusic: Boolean
    val audioDuration: Int?

    val hasCoverDimensions: Boolean
        get() = coverWidth > 0 && coverHeight > 0

    /**
     * Only audio, epub and edition count here; hasAudiobook and isFreelyAvailable do not affect
     * the result.
     */
    val hasAnyDownloads: Boolean
        get() = hasAudio || hasEpub || hasEdition
}

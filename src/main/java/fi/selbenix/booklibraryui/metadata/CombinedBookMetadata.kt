/*
 * Merges an audio metadata record and a text metadata record into one view of a single book. Text
 * format flags come from the text record and audio flags come from the audio record. Most
 * descriptive fields prefer the audio record's non-blank value and fall back to the text record.
 * Cover, cover size and publication date prefer the text record. The merged item takes its guid,
 * kind and audio items from the audio record.
 */
package fi.selbenix.booklibraryui.metadata

import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.feed.AudioItem
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.common.Guid
import fi.selbenix.common.extensions.ifNotNullOrBlank

import java.net.URL
import java.util.Date

/**
 * A BookMetadata implementation which has charasteristics from both epub and media BookMetadata
 */
data class CombinedBookMetadata(
    val audiobookMetadata: BookMetadata,
    val textMetadata: BookMetadata
) : SharedBookMetadata {
    override val hasEpub = textMetadata.hasEpub
    override val hasAudiobook = audiobookMetadata.hasAudiobook
    override val hasAudio = audiobookMetadata.hasAudio
    override val hasEdition = textMetadata.hasEdition
    override val isMusic = audiobookMetadata.isMusic
    override val isPodcast = audiobookMetadata.isPodcast

    /**
     * ifNotNullOrBlank turns a blank audio title into null, so the elvis operator falls back to
     * the text title.
     */
    override val title = audiobookMetadata.title.ifNotNullOrBlank() ?: textMetadata.title
    override val authorOrArtist = audiobookMetadata.authorOrArtist.ifNotNullOrBlank() ?: textMetadata.authorOrArtist
    /**
     * The merged book counts as free only when both parts are free.
     */
    override val isFreelyAvailable = audiobookMetadata.isFreelyAvailable && textMetadata.isFreelyAvailable
    override val coverUrl = textMetadata.coverUrl ?: audiobookMetadata.coverUrl
    override val coverWidth = textMetadata.coverWidth
    override val coverHeight = textMetadata.coverHeight
    override val description = audiobookMetadata.description.ifNotNullOrBlank() ?: textMetadata.description
    override val guid = audiobookMetadata.guid
    override val kind = audiobookMetadata.kind
    /**
     * The set is built from the merged flags. Audio presence adds AUDIOBOOK, and the music and
     * podcast flags add nothing here.
     */
    override val bookTypes: Collection<BookType> = buildSet<BookType> {
        if (hasEpub) add(BookType.EPUB)
        if (hasEdition) add(BookType.EDITION)
        if (hasAudio) add(BookType.AUDIOBOOK)
    }
    override val publicationDate = textMetadata.publicationDate
    override val audioPublicationDate = audiobookMetadata.audioPublicationDate
    override val bookReviewDescription = audiobookMetadata.bookReviewDescription.ifNotNullOrBlank() ?: textMetadata.bookReviewDescription
    override val articleId = audiobookMetadata.articleId.ifNotNullOrBlank() ?: textMetadata.articleId
    override val publisherName = audiobookMetadata.publisherName
    override val extraMetadata = audiobookMetadata.extraMetadata ?: textMetadata.extraMetadata
    override val audioDuration = audiobookMetadata.audioDuration
    /**
     * Related entries from both records are joined, audio first, and duplicates are kept.
     */
    override val allRelated: Collection<Related> = listOf(audiobookMetadata.allRelated, textMetadata.allRelated).flatten()
    override val textExternalIds = textMetadata.textExternalIds ?: audiobookMetadata.textExternalIds
    override val audioExternalIds = audiobookMetadata.audioExternalIds ?: textMetadata.audioExternalIds
    /**
     * Because this is a set, it holds a single guid when both records share one.
     */
    val guids: Collection<Guid> = mutableSetOf(audiobookMetadata.guid, textMetadata.guid)

    /**
     * Audio items are looked up only in the audio record.
     */
    override fun audioItem(guid: Guid): AudioItem? = audiobookMetadata.audioItem(guid)
}

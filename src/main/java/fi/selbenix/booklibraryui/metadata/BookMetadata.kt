/*
 * Holds one book's metadata as Gson reads it from JSON, with each property mapped to its JSON key
 * by SerializedName and the two publication dates passed through EpochDateDeserializer. Derived
 * properties combine the raw flags with the extra metadata block: music kinds count as having
 * audio, the description falls back to the extra block, and author and artist swap priority for
 * music. Book types, the edition and the other-format GUIDs are built on first read and kept in
 * private mutable fields, so later reads return the same object.
 */
package fi.selbenix.booklibraryui.metadata

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.BooksEdition
import fi.selbenix.booklibraryui.feed.AudioInfo
import fi.selbenix.booklibraryui.feed.AudioItem
import fi.selbenix.booklibraryui.feed.AudioItems
import fi.selbenix.booklibraryui.feed.EpochDateDeserializer
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.common.Guid
import java.net.URL
import java.util.Date
import java.util.UUID

public data class BookMetadata(
    @SerializedName("author")
    public val author: String?,
    @SerializedName("artist")
    public val artist: String?,
    @SerializedName("title")
    override val title: String,
    @SerializedName("publisher_name")
    override val publisherName: String,
    @SerializedName("extra")
    override val extraMetadata: BookExtraMetadata?,
    @SerializedName("guid")
    public override val guid: Guid,
    @SerializedName("editions_guid")
    public val editionsUuid: UUID?,
    @SerializedName("cover_url")
    override val coverUrl: URL?,
    @SerializedName("cover_width")
    public override val coverWidth: Int,
    @SerializedName("cover_height")
    public override val coverHeight: Int,
    @SerializedName("audio_duration")
    public override val audioDuration: Int?,
    @SerializedName("has_audio")
    private val _hasAudio: Boolean,
    @SerializedName("has_epub")
    override val hasEpub: Boolean,
    @SerializedName("has_epaper")
    override val hasEdition: Boolean,
    @SerializedName("is_freely_available")
    override val isFreelyAvailable: Boolean,
    @SerializedName("externalids")
    override val textExternalIds: List<ExternalId>?,
    @SerializedName("audiobook_externalids")
    override val audioExternalIds: List<ExternalId>?,
    @SerializedName("publication_date_millis")
    @JsonAdapter(EpochDateDeserializer::class)
    override val publicationDate: Date?,
    @SerializedName("audio_publication_date_millis")
    @JsonAdapter(EpochDateDeserializer::class)
    override val audioPublicationDate: Date?,
    @SerializedName("description")
    private val _description: String?,
    @SerializedName("kind")
    override val kindString: String?,
    @SerializedName("audio")
    override val audio: AudioItems?,
    @SerializedName("related")
    public val related: Related?,
    @SerializedName("other_formats")
    public val otherFormats: OtherFormats?,
) : AudioInfo, SharedBookMetadata {
    // Cached values, filled on first access
    private var _bookTypes: Collection<BookType>? = null
    // These caches sit outside the primary constructor, so equals, hashCode, toString and copy
    // ignore them, and a copy starts with empty caches.
    private var _edition: BooksEdition? = null
    private var _otherFormatGuids: Collection<Guid>? = null

    override val description: String?
        get() = _description ?: extraMetadata?.description

    // Albums and playlists report audio even when has_audio is false; hasAudiobook below keeps
    // only the raw flag.
    override val hasAudio: Boolean
        get() = _hasAudio || isMusic

    override val hasAudiobook: Boolean
        get() = _hasAudio

    override val isMusic: Boolean
        get() = kind == MediaKind.ALBUM || kind == MediaKind.PLAYLIST

    override val isPodcast: Boolean
        get() = extraMetadata?.isPodcast ?: false

    public override val bookReviewDescription: String?
        get() = extraMetadata?.bookreviewDescription

    public override val articleId: String?
        get() = extraMetadata?.articleId

    public val edition: BooksEdition?
        get() {
            if (_edition == null) {
                // When editionsUuid is null nothing is cached, so every read repeats this check
                // and returns null.
                editionsUuid?.let { _edition = BooksEdition(it) }
            }
            return _edition
        }

    public override val authorOrArtist: String?
        get() =
            if (isMusic) {
                // For an album with artist "A" and author "B" this yields "A", while a book with
                // the same values yields "B".
                artist ?: author
            } else {
                author ?: artist
            }

    // Parsed from kindString on every read, and isMusic reads it twice.
    override val kind: MediaKind
        get() = MediaKind.fromString(kindString)

    /** Gets the most recent publication date among the publication dates available for this book */
    internal val latestPublicationDate: Date?
        get() {
            // A date counts only when its format is present: the text date needs an epub or
            // edition, and the audio date needs hasAudio, which music also satisfies.
            val textDate =
                if (hasEpub || hasEdition) {
                    publicationDate
                } else {
                    null
                }

            val audioDate =
                if (hasAudio) {
                    audioPublicationDate
                } else {
                    null
                }

            // When both dates exist the later one wins, and equal dates return textDate; when both
            // are null the result is null.
            return when {
                textDate == null -> audioDate
                audioDate == null -> textDate
                textDate < audioDate -> audioDate
                else -> textDate
            }
        }

    override val bookTypes: Collection<BookType>
        get() {
            // The cached set is returned as is, even an empty one when no format flag is set.
            _bookTypes?.let { return it }

            // mutableSetOf keeps insertion order, so types always come out as EPUB, EDITION,
            // AUDIOBOOK, skipping any format that is absent.
            val types = mutableSetOf<BookType>()

            if (hasEpub) {
                types.add(BookType.EPUB)
            }

            if (hasEdition) {
                types.add(BookType.EDITION)
            }

            if (hasAudio) {
                types.add(BookType.AUDIOBOOK)
            }

            _bookTypes = types
            return types
        }

    public val hasOtherFormats: Boolean
        get() = otherFormats?.hasOtherFormats ?: false

    public val otherFormatGuids: Collection<Guid>
        get() {
            _otherFormatGuids?.let { return it }

            // The set keeps the first of any GUIDs shared between formats, in audiobook, epaper,
            // epub order, and stays empty when otherFormats is null.
            val guids = mutableSetOf<Guid>()

            otherFormats?.audiobookId?.let {
                guids.add(it)
            }

            otherFormats?.epaperId?.let {
                guids.add(it)
            }

            otherFormats?.epubId?.let {
                guids.add(it)
            }

            _otherFormatGuids = guids
            return guids
        }

    /** Finds the specific [AudioItem] by its GUID. */
    override fun audioItem(guid: Guid): AudioItem? {
        // Returns the first item whose guid matches, or null when none matches or audioItems is
        // null.
        return audioItems?.find { it.guid == guid }
    }

    override val allRelated: Collection<Related>
        get() = listOfNotNull(related)
}

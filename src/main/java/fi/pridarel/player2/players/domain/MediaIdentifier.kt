/*
 * Identifies playable media by a numeric media id, book GUID or podcast episode id.
 */
package fi.pridarel.player2.players.domain

sealed class MediaIdentifier {
    data class MediaIdIdentifier(val mediaId: Int) : MediaIdentifier()
    data class BookIdIdentifier(val bookGuid: String) : MediaIdentifier()
    data class PodcastEpisodeIdIdentifier(val podcastEpisodeId: String) : MediaIdentifier()
}

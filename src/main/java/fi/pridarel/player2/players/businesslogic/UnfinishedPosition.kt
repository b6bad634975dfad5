/*
 * Models a saved, not yet finished playback position as one of three cases: a video with integer
 * ids, an audiobook with pause, finished and sample flags, or a podcast episode whose series id
 * may be null.
 */
package fi.pridarel.player2.players.businesslogic

sealed class UnfinishedPosition {
    data class Video(val videoId: Int,
                     val parentId: Int,
                     val seriesId: Int,
                     val positionMs: Long) : UnfinishedPosition()
    data class AudioBook(val bookId: String,
                         val positionMs: Long,
                         val paused: Boolean,
                         val finished: Boolean,
                         val isSample: Boolean): UnfinishedPosition()
    data class PodcastEpisode(val podcastEpisodeId: String,
                         val seriesId: String?,
                         val positionMs: Long): UnfinishedPosition()
}

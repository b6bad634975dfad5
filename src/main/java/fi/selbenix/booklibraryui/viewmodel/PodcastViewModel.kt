/*
 * Builds the podcast screen's flat item list: one header from the podcast's title, descriptions
 * and cover, then one episode item per episode in feed order. Player and read-list store are both
 * optional; without them, episodes show no player state and count as not completed.
 */
package fi.selbenix.booklibraryui.viewmodel

import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.feed.Podcast
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore

data class PodcastViewModel(val items: List<PodcastViewModelItem>) {
    companion object {
        fun from(podcast: Podcast, player: AudiobookPlayer?, readBooksListStore: ReadBooksListStore?): PodcastViewModel {
            val items = mutableListOf<PodcastViewModelItem>()
            items += PodcastViewModelItem.Header(
                title = podcast.title,
                description = podcast.description,
                htmlDescription = podcast.htmlDescription,
                coverUrl = podcast.coverUrl,
            )
            // A null episode list gives a header-only list; index 0 is the first episode, which
            // sits at position 1 in items.
            items += podcast.episodes.orEmpty().mapIndexed { index, episode ->
                val playerState = if (player != null && player.guid == episode.guid) {
                    // Only the episode whose guid the player holds gets PLAYING or PAUSED.
                    when (player.isPlaying) {
                        true -> PodcastViewModelItem.PlayerState.PLAYING
                        else -> PodcastViewModelItem.PlayerState.PAUSED
                    }
                } else {
                    PodcastViewModelItem.PlayerState.NONE
                }
                PodcastViewModelItem.Episode(
                    title = episode.title,
                    description = episode.description,
                    coverUrl = episode.coverUrl,
                    guid = episode.guid,
                    playerState = playerState,
                    index = index,
                    isCompleted = readBooksListStore?.isCompleted(episode.guid) ?: false
                )
            }
            return PodcastViewModel(items = items)
        }
    }
}

/*
 * Click events an episode row emits, each carrying the episode's Guid.
 */
package fi.selbenix.booklibraryui.adapters

import fi.selbenix.common.Guid

sealed class PodcastListEvent {
    data class ItemCoverClicked(val episodeGuid: Guid) : PodcastListEvent()
    data class ItemClicked(val episodeGuid: Guid) : PodcastListEvent()
}

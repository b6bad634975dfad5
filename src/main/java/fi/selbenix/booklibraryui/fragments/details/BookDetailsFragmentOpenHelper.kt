/*
 * Routes a metadata entry to its detail screen and opens that screen in the current library tab.
 * SharedBookMetadata and podcast episodes both open a BookDetailsFragment, and playlists open a
 * PlaylistFragment.
 */
package fi.selbenix.booklibraryui.fragments.details

import fi.selbenix.booklibraryui.fragments.ActionBarUpdatingFragment
import fi.selbenix.booklibraryui.fragments.BookDetailsFragment
import fi.selbenix.booklibraryui.fragments.PlaylistFragment
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import fi.selbenix.booklibraryui.openFragmentInCurrentBookLibraryTab
import fi.selbenix.common.Log

/**
 * Opens the detail fragment according to the given entry.
 *
 * @param metadata The item to show.
 */
fun openDetailFragment(metadata: Metadata) {
    val detailFragment: ActionBarUpdatingFragment =
        when (metadata) {
            is SharedBookMetadata -> BookDetailsFragment.createBookDetailsFragment(metadata.guid, metadata.kind)
            is PodcastEpisode -> BookDetailsFragment.createPodcastDetailsFragment(
                metadata.seriesGuid,
                metadata.guid
            )

            is PlaylistResponse -> PlaylistFragment.create(metadata)

            else -> {
                Log.warn { "Unknown library entry type: $metadata" }
                // For an unrecognised type, the entry is logged and nothing is opened; returning
                // here skips the tab navigation below.
                return
            }
        }

    openFragmentInCurrentBookLibraryTab(detailFragment)
}

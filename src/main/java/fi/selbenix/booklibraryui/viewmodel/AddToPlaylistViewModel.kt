/*
 * Builds the item list and state for a playlist picker, where the companion factory hands off to a
 * private builder. The builder turns each playlist response into a selectable entry with cover
 * info and pairs the list with the given state.
 */
package fi.selbenix.booklibraryui.viewmodel

import android.content.Context
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.imageloading.CoverInfo
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import fi.selbenix.common.Guid

data class AddToPlaylistViewModel(val items: List<Item>, val state: State) {
    sealed class Item {
        abstract val title: String

        data class NewPlaylist(override val title: String) : Item()
        /**
         * The guid and title are copied straight from the response, while the cover info comes
         * from the provider.
         */
        data class ExistingPlaylist(val guid: Guid, val coverInfo: CoverInfo, override val title: String) : Item()
    }

    enum class State {
        NONE,
        WAITING,
    }

    companion object {
        fun create(context: Context, playlists: List<PlaylistResponse>, coverInfoProvider: CoverInfoProvider, state: State): AddToPlaylistViewModel {
            return createViewModel(context, playlists, coverInfoProvider, state)
        }
    }
}

// The "new playlist" entry always comes first, followed by the existing playlists.
private fun createViewModel(context: Context, playlists: List<PlaylistResponse>, coverInfoProvider: CoverInfoProvider, state: AddToPlaylistViewModel.State): AddToPlaylistViewModel {
    val items = mutableListOf<AddToPlaylistViewModel.Item>().apply {
        // The title comes from string resources through the passed context, so it follows the
        // app's current locale.
        add(AddToPlaylistViewModel.Item.NewPlaylist(context.getString(R.string.booklibraryui_new_playlist)))
        // Playlists keep their given order, and an empty list yields only the new-playlist entry.
        playlists.forEach { add(AddToPlaylistViewModel.Item.ExistingPlaylist(it.guid, coverInfoProvider.coverInfoForLibraryEntry(it), it.title)) }
    }
    return AddToPlaylistViewModel(items, state)
}

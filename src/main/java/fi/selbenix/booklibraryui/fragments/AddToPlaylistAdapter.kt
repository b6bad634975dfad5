/*
 * Lists playlist targets from the view model: a fixed new-playlist entry and existing playlists
 * whose covers are loaded at a fixed target width. A bound row reports clicks to the listener only
 * while the view model's state is NONE. Assigning viewModel does not notify the adapter by itself,
 * and items, state and ids are all read from it at bind time.
 */
package fi.selbenix.booklibraryui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.databinding.BooklibraryuiAddToPlaylistItemBinding
import fi.selbenix.booklibraryui.imageloading.CoverImageLoading
import fi.selbenix.booklibraryui.viewmodel.AddToPlaylistViewModel

class AddToPlaylistAdapter(
    private val inflater: LayoutInflater,
    private val listener: Listener,
) : RecyclerView.Adapter<AddToPlaylistViewHolder>() {

    interface Listener {
        fun onDidClickItem(item: AddToPlaylistViewModel.Item)
    }

    /**
     * A getter, so the provider is asked again at each access and the result may differ between
     * binds or be null.
     */
    private val coverImageLoading: CoverImageLoading? get() = Provider.coverImageLoading.get()
    /**
     * Target cover width in pixels, read once from resources when the adapter is created.
     */
    private val coverSize = inflater.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_detail_music_cover_size)

    var viewModel: AddToPlaylistViewModel? = null

    init {
        // Stable ids rely on getItemId giving each item the same id when the list changes.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddToPlaylistViewHolder {
        return AddToPlaylistViewHolder(
            BooklibraryuiAddToPlaylistItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: AddToPlaylistViewHolder, position: Int) {
        val viewModel = viewModel ?: return
        // A position outside the current items list leaves the holder untouched.
        val item = viewModel.items.getOrNull(position) ?: return
        // Without a cover loader only the cover of existing playlists is skipped; the title and
        // click listener are still bound.
        val coverImageLoading = coverImageLoading

        when (item) {
            is AddToPlaylistViewModel.Item.NewPlaylist -> {
                // The new-playlist cover is a local drawable, so it is set even without a cover
                // loader.
                holder.binding.booklibraryuiAddToPlaylistItemCover.setImageResource(R.drawable.booklibraryui_new_playlist_cover)
            }
            is AddToPlaylistViewModel.Item.ExistingPlaylist -> if (coverImageLoading != null) {
                // The loader turns coverSize and the source image's width and height into the size
                // to load.
                val coverDimensions = coverImageLoading.coverDimensions(
                    targetWidth = coverSize,
                    sourceWidth = item.coverInfo.width,
                    sourceHeight = item.coverInfo.height,
                )

                coverImageLoading.loadCover(
                    imageUrl = item.coverInfo.url,
                    view = holder.binding.booklibraryuiAddToPlaylistItemCover,
                    width = coverDimensions.width,
                    height = coverDimensions.height,
                    fallbackDrawable = item.coverInfo.fallbackDrawable,
                )
            }
        }

        holder.binding.root.setOnClickListener(
            when (viewModel.state) {
                // While WAITING the listener is removed, so a row becomes clickable again only
                // after it is rebound with the state back at NONE.
                AddToPlaylistViewModel.State.NONE -> View.OnClickListener { listener.onDidClickItem(item) }
                AddToPlaylistViewModel.State.WAITING -> null
            },
        )

        holder.binding.booklibraryuiAddToPlaylistItemTitle.text = item.title
    }

    override fun getItemId(position: Int): Long {
        val item = this.viewModel?.items?.getOrNull(position)

        // The new-playlist entry always gets 1L and an existing playlist the hash of its guid, so
        // its id follows it when positions shift; a position with no item gets -1L.
        return when (item) {
            is AddToPlaylistViewModel.Item.NewPlaylist -> 1L
            is AddToPlaylistViewModel.Item.ExistingPlaylist -> item.guid.hashCode().toLong()
            null -> -1L
        }
    }

    override fun getItemCount(): Int {
        // Zero rows until a view model is assigned.
        return viewModel?.items?.size ?: 0
    }
}

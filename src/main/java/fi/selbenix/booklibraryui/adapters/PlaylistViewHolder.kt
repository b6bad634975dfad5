package fi.selbenix.booklibraryui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailMusicItemBinding

/**
 * View holders for the playlist screen: the cover header and one per track. Each keeps its binding.
 */
sealed class PlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Header(val binding: BooklibraryuiDetailCoverHeaderBinding) : PlaylistViewHolder(binding.root)

    class Track(val binding: BooklibraryuiDetailMusicItemBinding) : PlaylistViewHolder(binding.root)
}

package fi.selbenix.booklibraryui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailMusicItemBinding

/**
 * View holders for the podcast screen: the series header and one per episode. Each keeps its binding.
 */
sealed class PodcastViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Header(val binding: BooklibraryuiDetailCoverHeaderBinding) : PodcastViewHolder(binding.root)

    class Episode(val binding: BooklibraryuiDetailMusicItemBinding) : PodcastViewHolder(binding.root)
}

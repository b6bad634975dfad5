/*
 * Fills a container with one row per audio item of a book and marks the row that is playing.
 * populateSongs must run first: it clears the container, keeps it hidden unless the needed inputs
 * are present, inflates the rows, loads covers, wires clicks to the two subjects, then stores the
 * rows and the book guid. updateItemViews reads those stored rows and the guid on each player
 * state change to switch every row between its play and playing icons.
 */
package fi.selbenix.booklibraryui.controllers

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailMusicItemBinding
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.imageloading.CoverImageLoading
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.common.Guid
import fi.selbenix.common.IntSize
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.subjects.PublishSubject

internal class DetailSongListController : PlayerEventListener {

    /**
     * Fetched on every access; when null, no covers are loaded.
     */
    private val coverImageLoading: CoverImageLoading?
        get() = Provider.coverImageLoading.get()

    /**
     * Guid of the book last populated; the playing icon only shows when the player's guid equals
     * it.
     */
    private var guid: Guid? = null

    /**
     * Both subjects emit song guids and are exposed only as Observables below.
     */
    private val didClickCoverSubject = PublishSubject.create<Guid>()
    private val didClickItemSubject = PublishSubject.create<Guid>()

    val didClickCover: Observable<Guid> = didClickCoverSubject
    val didClickItem: Observable<Guid> = didClickItemSubject

    /**
     * Rows in audio item order; each row's index is compared with the player's
     * currentTocEntryIndex.
     */
    private var itemViews: List<BooklibraryuiDetailMusicItemBinding> = listOf()

    @SuppressLint("InflateParams")
    fun populateSongs(
        container: ViewGroup,
        book: BookMetadata,
        coverDimensions: IntSize?,
        resources: Resources?,
        layoutInflater: LayoutInflater?,
        audiobookPlayer: AudiobookPlayer?,
        coverInfoProvider: CoverInfoProvider?
    ) {
        // Cleared and hidden first, so an early return leaves the container empty and gone.
        container.removeAllViews()
        container.visibility = View.GONE

        // The audioItems test is true both when the list is null and when it is empty.
        if (coverDimensions == null || resources == null || layoutInflater == null || book.audioItems?.isEmpty() != false) {
            return
        }

        container.visibility = View.VISIBLE

        val songItems = book.audioItems.orEmpty()
        this.guid = book.guid

        val coverSize = resources.getDimensionPixelSize(R.dimen.booklibraryui_detail_music_cover_size)
        val itemViews = songItems.mapIndexed { index, song ->
            val itemView = BooklibraryuiDetailMusicItemBinding.inflate(layoutInflater, null, false)
            // Only the first row shows the top divider.
            itemView.booklibraryuiDetailMusicItemTopDivider.visibility = if (index == 0) View.VISIBLE else View.GONE

            // Playlists use each track's own cover, falling back to the book cover when the song
            // has no guid or the provider has no url.
            val coverUrl = if (book.kind == MediaKind.PLAYLIST) {
                song.guid?.let {
                    coverInfoProvider?.coverInfoForTrack(it)?.url
                } ?: book.coverUrl
            } else {
                book.coverUrl
            }

            // Source size comes from coverDimensions; the target is a square of the dimension
            // resource.
            coverImageLoading?.loadCover(
                coverUrl,
                itemView.booklibraryuiDetailMusicItemCover,
                width = coverDimensions.width,
                height = coverDimensions.height,
                targetWidth = coverSize,
                targetHeight = coverSize
            )
            // Numbers rows from one, so the row at index 0 reads as item 1.
            itemView.booklibraryuiDetailMusicItemTitle.text = resources.getString(
                R.string.booklibraryui_detail_song_item_title,
                index + 1,
                song.title
            )
            itemView.booklibraryuiDetailMusicItemArtist.text = song.artist

            // Songs without a guid get no click handlers, so tapping them does nothing.
            song.guid?.let { songGuid ->
                itemView.root.setOnClickListener {
                    didClickItemSubject.onNext(songGuid)
                }
                itemView.booklibraryuiDetailMusicItemCoverContainer.setOnClickListener {
                    didClickCoverSubject.onNext(songGuid)
                }

            }
            itemView
        }

        itemViews.forEach {
            container.addView(it.root)
        }

        // Stored only after all rows are added, then the icons are set from the current player.
        this.itemViews = itemViews
        updateItemViews(audiobookPlayer)
    }

    private fun updateItemViews(audiobookPlayer: AudiobookPlayer?) {
        if (this.itemViews.isEmpty()) {
            return
        }

        // Without a player, -1 matches no row, so every row shows the play icon.
        val currentTocIndex = audiobookPlayer?.currentTocEntryIndex ?: -1

        // All three must hold: the player's toc index is 2, its guid is this book's and it is
        // playing; then only the third row shows the playing icon.
        this.itemViews.forEachIndexed { index, itemView ->
            if (index == currentTocIndex &&
                audiobookPlayer?.guid == this.guid &&
                audiobookPlayer?.isPlaying == true) {
                itemView.booklibraryuiDetailMusicItemPlay.isVisible = false
                itemView.booklibraryuiDetailMusicItemPlaying.isVisible = true
            } else {
                itemView.booklibraryuiDetailMusicItemPlay.isVisible = true
                itemView.booklibraryuiDetailMusicItemPlaying.isVisible = false
            }
        }
    }

    override fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: PlayerEventListener.State) {
        // Any state change re-checks every row, so a pause switches the playing row back to the
        // play icon.
        updateItemViews(audiobookPlayer)
    }
}

/*
 * Renders a playlist screen from a PlaylistViewModel: one header row with the cover, editable
 * title and action buttons, and one row per track. The view model's items drive the item count and
 * view types, and onCreateViewHolder turns each type back into a header or track holder. Each bind
 * sets visibility and click listeners according to whether the view model is in None or Editing
 * state. The adapter also acts as the TextWatcher for the header title. Every user action is
 * forwarded to the optional Listener, which is expected to change the view model.
 */
package fi.selbenix.booklibraryui.adapters

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.binding.DrawableProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailMusicItemBinding
import fi.selbenix.booklibraryui.fragments.addTitleTextWatcher
import fi.selbenix.booklibraryui.fragments.inflateTitleAuthorView
import fi.selbenix.booklibraryui.fragments.removeTitleTextWatcher
import fi.selbenix.booklibraryui.fragments.setTitleAuthorStrings
import fi.selbenix.booklibraryui.fragments.setTitleEditable
import fi.selbenix.booklibraryui.imageloading.CoverImageLoading
import fi.selbenix.booklibraryui.viewmodel.DownloadState.Downloaded
import fi.selbenix.booklibraryui.viewmodel.DownloadState.Downloading
import fi.selbenix.booklibraryui.viewmodel.DownloadState.NotDownloaded
import fi.selbenix.booklibraryui.viewmodel.PlaylistViewModel
import fi.selbenix.booklibraryui.viewmodel.PlaylistViewModel.State.Editing
import fi.selbenix.booklibraryui.viewmodel.PlaylistViewModel.State.None
import fi.selbenix.booklibraryui.viewmodel.PlaylistViewModelItem
import fi.selbenix.common.extensions.ifNotNullOrBlank
import fi.selbenix.common.extensions.setTintColorFromInt

internal class PlaylistAdapter(
    private val inflater: LayoutInflater,
    var listener: Listener?,
) : RecyclerView.Adapter<PlaylistViewHolder>(), TextWatcher {

    /**
     * This is a plain var with no custom setter, so assigning it does not refresh any rows. While
     * it is null, the list reports zero items and binds return early.
     */
    var viewModel: PlaylistViewModel? = null

    /**
     * These pixel sizes are read once at construction. bigCoverWidth is the target width for the
     * header cover, and smallCoverSize is the target for each track cover.
     */
    private val bigCoverWidth = inflater.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_book_detail_cover_width)
    private val smallCoverSize = inflater.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_detail_music_cover_size)
    /**
     * Provider is re-read on every access. When it yields null, onBindViewHolder returns before
     * touching the holder, so a recycled row keeps whatever it showed before.
     */
    private val coverImageLoading: CoverImageLoading?
        get() = Provider.coverImageLoading.get() as CoverImageLoading?
    private val trackItemPadding = inflater.context.resources.getDimensionPixelSize(R.dimen.audiobooksSmallPadding)

    /**
     * These are callbacks for user actions. The adapter never changes the view model itself; it
     * only reports what the user did through these methods.
     */
    interface Listener {
        fun onDidStartDrag(viewHolder: PlaylistViewHolder)
        fun onDidClickListenButton(item: PlaylistViewModelItem)
        fun onDidClickItem(item: PlaylistViewModelItem)
        fun onDidClickCover(item: PlaylistViewModelItem)
        fun onDidDeleteItem(item: PlaylistViewModelItem)
        fun onDidEditTitle(title: String)
        fun onDidClickDownloadPlaylist()
        fun onDidClickDeletePlaylist()
    }

    override fun getItemViewType(position: Int): Int {
        // The type enum's ordinal becomes the view type, and onCreateViewHolder indexes
        // Type.values() with it, so the two stay consistent if the enum is reordered.
        return viewModel?.items?.get(position)?.type?.ordinal ?: -1
    }

    override fun getItemCount(): Int {
        return viewModel?.items?.size ?: 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val viewModel = viewModel ?: return
        val coverImageLoading = coverImageLoading ?: return

        val item = viewModel.items[position]
        // The holder cast depends on getItemViewType having given this position the HEADER type,
        // so that onCreateViewHolder built a Header holder for it.
        if (item is PlaylistViewModelItem.Header) {
            (holder as PlaylistViewHolder.Header).apply {
                // The computed size is written to the cover's layout params and also passed to
                // loadCover, so the view's size and the requested image size match.
                val coverSize = coverImageLoading.coverDimensions(bigCoverWidth, item.coverInfo.width, item.coverInfo.height)
                binding.bookDetailsCover.layoutParams.width = coverSize.width
                binding.bookDetailsCover.layoutParams.height = coverSize.height
                coverImageLoading.loadCover(
                    imageUrl = item.coverInfo.url,
                    view = binding.bookDetailsCover,
                    width = coverSize.width,
                    height = coverSize.height,
                    fallbackDrawable = item.coverInfo.fallbackDrawable,
                )
                binding.setTitleAuthorStrings(
                    mainTitle = item.title.ifNotNullOrBlank(),
                    subTitle = null,
                    mainTitlePlaceholder = binding.root.context.getString(R.string.booklibraryui_new_playlist),
                )
                // The title is editable only in Editing state. This bind controls the title's
                // editability, its text watcher, and its button listeners.
                binding.setTitleEditable(isEditable = viewModel.state is PlaylistViewModel.State.Editing)
                if (viewModel.state is PlaylistViewModel.State.Editing) {
                    // Removing the watcher before adding it means repeated binds in Editing state
                    // register this adapter once, not once per bind. Otherwise a single edit could
                    // trigger onDidEditTitle several times.
                    binding.removeTitleTextWatcher(this@PlaylistAdapter)
                    binding.addTitleTextWatcher(this@PlaylistAdapter)
                } else {
                    binding.removeTitleTextWatcher(this@PlaylistAdapter)
                }
                // An empty playlist hides both the listen and download buttons. The download-state
                // block below still updates their labels and flags.
                if (item.playlistHasContent) {
                    binding.bookDetailsListenButton.visibility = View.VISIBLE
                    // In Editing state the listener is cleared, so taps on the visible button do
                    // nothing.
                    binding.bookDetailsListenButton.setOnClickListener(
                        when (viewModel.state) {
                            is None -> View.OnClickListener { listener?.onDidClickListenButton(item) }
                            is Editing -> null
                        },
                    )

                    binding.booklibraryuiDetailSecondaryDownloadButton.visibility = View.VISIBLE
                    // A listener is attached only in None state and only when the playlist is not
                    // fully downloaded. This means taps during Downloading also reach
                    // onDidClickDownloadPlaylist, while the label reads as cancel.
                    binding.booklibraryuiDetailSecondaryDownloadButton.setOnClickListener(
                        when (viewModel.state) {
                            is None -> if (item.downloadState !is Downloaded) {
                                View.OnClickListener { listener?.onDidClickDownloadPlaylist() }
                            } else {
                                null
                            }
                            is Editing -> null
                        },
                    )
                } else {
                    binding.bookDetailsListenButton.visibility = View.GONE
                    binding.booklibraryuiDetailSecondaryDownloadButton.visibility = View.GONE
                }

                // The download state maps to button flags as follows. NotDownloaded sets neither
                // selected nor activated. Downloading sets activated and shows the progress bar.
                // Downloaded sets selected. INVISIBLE rather than GONE keeps the progress bar's
                // space reserved.
                when (val downloadState = item.downloadState) {
                    is NotDownloaded -> {
                        binding.booklibraryuiDetailSecondaryProgress.visibility = View.INVISIBLE
                        binding.booklibraryuiDetailSecondaryDownloadButton.isSelected = false
                        binding.booklibraryuiDetailSecondaryDownloadButton.isActivated = false
                        binding.booklibraryuiDetailSecondaryDownloadButtonLabel.text = binding.root.context.getString(R.string.booklibraryui_detail_secondary_download_unselected)
                    }
                    is Downloading -> {
                        binding.booklibraryuiDetailSecondaryProgress.visibility = View.VISIBLE
                        binding.booklibraryuiDetailSecondaryProgress.progress = (item.downloadState as Downloading).progress
                        binding.booklibraryuiDetailSecondaryDownloadButton.isSelected = false
                        binding.booklibraryuiDetailSecondaryDownloadButton.isActivated = true
                        binding.booklibraryuiDetailSecondaryDownloadButtonLabel.text = binding.root.context.getString(R.string.booklibraryui_detail_secondary_cancel_download)
                    }
                    is Downloaded -> {
                        binding.booklibraryuiDetailSecondaryProgress.visibility = View.INVISIBLE
                        binding.booklibraryuiDetailSecondaryDownloadButton.isSelected = true
                        binding.booklibraryuiDetailSecondaryDownloadButton.isActivated = false
                        binding.booklibraryuiDetailSecondaryDownloadButtonLabel.text = binding.root.context.getString(R.string.booklibraryui_detail_secondary_download_selected)
                    }
                }

                // All three secondary buttons get the same DrawableProvider background on every
                // bind.
                binding.booklibraryuiDetailSecondaryReadingListButtonBackground.background = DrawableProvider.detailSecondaryButtonBackground
                binding.booklibraryuiDetailSecondaryDownloadButtonBackground.background = DrawableProvider.detailSecondaryButtonBackground
                binding.booklibraryuiDetailSecondaryRateButtonBackground.background = DrawableProvider.detailSecondaryButtonBackground
                // The reading-list button acts as the delete-playlist control here. Its image
                // ignores the parent's state and is forced selected with the unselected tint
                // color, while its background stays unselected.
                binding.booklibraryuiDetailSecondaryReadingListButtonImage.isDuplicateParentStateEnabled = false
                binding.booklibraryuiDetailSecondaryReadingListButtonImage.isSelected = true
                binding.booklibraryuiDetailSecondaryReadingListButtonImage.setTintColorFromInt(ColorProvider.secondaryButtonTintUnselectedColor)
                binding.booklibraryuiDetailSecondaryReadingListButtonBackground.isSelected = false
                binding.booklibraryuiDetailSecondaryReadingListButtonLabel.text = binding.root.context.getString(R.string.booklibraryui_detail_secondary_reading_list_selected)
                // Unlike the listen and download buttons, this listener is attached in both None
                // and Editing states.
                binding.booklibraryuiDetailSecondaryReadingListButton.setOnClickListener {
                    listener?.onDidClickDeletePlaylist()
                }
            }
        } else if (item is PlaylistViewModelItem.Track) {
            (holder as PlaylistViewHolder.Track).apply {
                binding.booklibraryuiDetailMusicItemTitle.text = item.title
                binding.booklibraryuiDetailMusicItemArtist.text = item.artist
                // The top divider appears only above the first track, the one with index 0.
                binding.booklibraryuiDetailMusicItemTopDivider.visibility = if (item.index == 0) View.VISIBLE else View.GONE
                // Unlike the header, the track cover's layout params are left as inflated. The
                // computed size goes only to loadCover.
                val coverSize = coverImageLoading.coverDimensions(smallCoverSize, item.coverInfo.width, item.coverInfo.height)
                coverImageLoading.loadCover(
                    imageUrl = item.coverInfo.url,
                    view = binding.booklibraryuiDetailMusicItemCover,
                    width = coverSize.width,
                    height = coverSize.height,
                    fallbackDrawable = item.coverInfo.fallbackDrawable,
                )

                // None state shows the caret and hides the drag and remove controls. Any other
                // state shows drag and remove. INVISIBLE keeps the caret's space so the row layout
                // does not shift.
                if (viewModel.state is PlaylistViewModel.State.None) {
                    binding.booklibraryuiDetailMusicItemDragHandle.visibility = View.GONE
                    binding.booklibraryuiDetailMusicItemRemove.visibility = View.GONE
                    binding.booklibraryuiDetailMusicItemCaret.visibility = View.VISIBLE
                } else {
                    binding.booklibraryuiDetailMusicItemDragHandle.visibility = View.VISIBLE
                    binding.booklibraryuiDetailMusicItemRemove.visibility = View.VISIBLE
                    binding.booklibraryuiDetailMusicItemCaret.visibility = View.INVISIBLE
                }

                // In Editing state both play indicators are hidden. Otherwise item.isPlaying
                // chooses between the playing indicator and the play icon.
                if (viewModel.state is PlaylistViewModel.State.Editing) {
                    binding.booklibraryuiDetailMusicItemPlay.visibility = View.GONE
                    binding.booklibraryuiDetailMusicItemPlaying.visibility = View.GONE
                } else if (item.isPlaying) {
                    binding.booklibraryuiDetailMusicItemPlay.visibility = View.GONE
                    binding.booklibraryuiDetailMusicItemPlaying.visibility = View.VISIBLE
                } else {
                    binding.booklibraryuiDetailMusicItemPlay.visibility = View.VISIBLE
                    binding.booklibraryuiDetailMusicItemPlaying.visibility = View.GONE
                }

                // Every listener is set or cleared on each bind because holders are recycled.
                // Skipping a branch would leave a row responding with the previous item or state.
                when (viewModel.state) {
                    is Editing -> {
                        // The drag starts on ACTION_DOWN. Returning true consumes every touch on
                        // the handle, so the row never receives those events.
                        binding.booklibraryuiDetailMusicItemDragHandle.setOnTouchListener { v, event ->
                            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                                listener?.onDidStartDrag(this)
                            }

                            true
                        }
                        // In Editing state, taps on the row and on the cover are disabled, and
                        // removal is the only tap action.
                        binding.root.setOnClickListener(null)
                        binding.booklibraryuiDetailMusicItemRemove.setOnClickListener {
                            listener?.onDidDeleteItem(item)
                        }
                        binding.booklibraryuiDetailMusicItemCoverContainer.setOnClickListener(null)
                    }
                    is None -> {
                        binding.booklibraryuiDetailMusicItemDragHandle.setOnTouchListener(null)
                        binding.root.setOnClickListener {
                            listener?.onDidClickItem(item)
                        }
                        binding.booklibraryuiDetailMusicItemRemove.setOnClickListener(null)
                        binding.booklibraryuiDetailMusicItemCoverContainer.setOnClickListener {
                            listener?.onDidClickCover(item)
                        }
                    }
                }
            }
        }
    }

    // TextWatcher

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is reported as an empty title. This runs after every change to the
        // watched title text.
        val title = s?.toString() ?: ""
        listener?.onDidEditTitle(title)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        // A viewType of -1 would fail this index. getItemViewType returns -1 only when viewModel
        // is null, and then getItemCount reports zero rows.
        return when (PlaylistViewModelItem.Type.values()[viewType]) {
            PlaylistViewModelItem.Type.HEADER -> {
                val binding = BooklibraryuiDetailCoverHeaderBinding.inflate(inflater, parent, false)
                // The title and author view is inflated once, when the holder is created. Each
                // bind only sets its strings and editability.
                binding.inflateTitleAuthorView(inflater)
                PlaylistViewHolder.Header(binding)
            }
            PlaylistViewModelItem.Type.TRACK -> {
                val binding = BooklibraryuiDetailMusicItemBinding.inflate(inflater, parent, false)
                binding.root.setPadding(trackItemPadding, 0, trackItemPadding, 0)
                PlaylistViewHolder.Track(binding)
            }
        }
    }
}

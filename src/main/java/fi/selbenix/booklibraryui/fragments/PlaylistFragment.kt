/*
 * Shows one playlist as a reorderable list and lets the user rename it, remove or reorder its
 * tracks, save or delete it, toggle its download and start playback from it. The playlist shown is
 * chosen by playlist(): an in-progress edited copy first, then an unsaved tentative playlist, then
 * the stored one looked up by the guid in the fragment arguments. viewModel() turns that playlist,
 * the current `state`, the player and the download state into a PlaylistViewModel, and
 * updateViews() redraws the action bar and list only when that model differs from the last one.
 * Asynchronous actions set `isWaiting` in `state` to show a modal spinner and restore a
 * non-waiting state when they finish. Subscriptions go into `disposeBag`, which onDestroyView
 * clears together with the view references.
 */
package fi.selbenix.booklibraryui.fragments

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fi.selbenix.booklibraryui.ModalSpinner
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.openFragmentInCurrentBookLibraryTab
import fi.selbenix.booklibraryui.adapters.PlaylistAdapter
import fi.selbenix.booklibraryui.adapters.PlaylistViewHolder
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentPlaylistBinding
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.playlists.DownloadStartResult
import fi.selbenix.booklibraryui.playlists.PlaylistDownloadManager
import fi.selbenix.booklibraryui.playlists.PlaylistEdit
import fi.selbenix.booklibraryui.playlists.PlaylistOpeningPolicy
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import fi.selbenix.booklibraryui.viewmodel.PlaylistViewModel
import fi.selbenix.booklibraryui.viewmodel.PlaylistViewModel.State
import fi.selbenix.booklibraryui.viewmodel.PlaylistViewModelItem
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.utils.compatFragmentManager
import fi.selbenix.rxjava.disposables.CompositeDisposable

/**
 * Acts as the list adapter's listener and as an audiobook player listener; its arguments hold a
 * playlist guid, a new track guid, or both, and that combination decides whether it edits an
 * existing playlist or builds a new one.
 */
class PlaylistFragment :
    ActionBarUpdatingFragment(),
    PlaylistAdapter.Listener,
    PlayerEventListener {

    private var binding: BooklibraryuiFragmentPlaylistBinding? = null
    private var listAdapter: PlaylistAdapter? = null
    private var listView: RecyclerView? = null
    private var viewModel: PlaylistViewModel? = null
    private val playlistStore = Provider.playlistStore
    private val coverInfoProvider = Provider.coverInfoProvider
    private val appContentProvider = Provider.appContentProvider
    private val disposeBag = CompositeDisposable()
    private val bookLibrary = Provider.bookLibrary
    /**
     * Unsaved playlist built in onCreate when a track is being added: either a new playlist
     * holding just that track, or the stored playlist with the track appended.
     */
    private var tentativePlaylist: PlaylistResponse? = null
    /**
     * Working copy while editing; playlist() prefers it over everything else, so the list reflects
     * edits before they are saved.
     */
    private var editedPlaylist: PlaylistResponse? = null
    private var modalSpinner: ModalSpinner? = null
    /**
     * Created lazily by downloadManager() and disposed in onDestroyView.
     */
    private var downloadManager: PlaylistDownloadManager? = null

    /**
     * Copied into every view model, so a change here shows on screen only after updateViews()
     * runs.
     */
    private var state: State = State.None(isWaiting = false)

    /**
     * Vertical drag only; the swipe directions are 0, so onSwiped is never needed.
     */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return onRecyclerViewItemMoved(viewHolder, target, recyclerView)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        // Drags begin only through onDidStartDrag, called by the adapter, not by long-pressing a
        // row.
        override fun isLongPressDragEnabled() = false

        // Rows whose view type is not TRACK get no movement flags and so cannot be dragged.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            if (viewHolder.itemViewType == PlaylistViewModelItem.Type.TRACK.ordinal) {
                return super.getMovementFlags(recyclerView, viewHolder)
            }
            return 0
        }
    })

    /**
     * Discards unsaved edits; for an existing playlist it also drops the tentative copy, so a
     * track appended in onCreate is discarded too.
     */
    private fun cancelEditing() {
        editedPlaylist = null
        if (!isNewPlaylist) {
            tentativePlaylist = null
        }
        state = State.None(isWaiting = false)
        updateViews()
        // A new playlist has nothing stored to fall back to, so cancelling leaves the screen
        // instead.
        if (isNewPlaylist) {
            try {
                this.compatFragmentManager?.popBackStack()
            } catch (e: Throwable) {
                Log.warn(e)
            }
        }
    }

    /**
     * Called at the start of every updateViews(), so losing the token closes the screen on the
     * next refresh.
     */
    private fun closeViewIfNotLoggedIn() {
        val tokenProvider = Provider.tokenProvider
        if (!tokenProvider.hasToken) {
            try {
                this.compatFragmentManager?.popBackStack()
            } catch (e: Throwable) {
                Log.warn(e)
            }
        }
    }

    override fun onDidClickDeletePlaylist() {
        val context = this.context ?: return
        // An unsaved new playlist exists nowhere else, so deleting it means just leaving the
        // screen; stored playlists are deleted only after confirmation.
        if (isNewPlaylist) {
            try {
                this.compatFragmentManager?.popBackStack()
            } catch (e: Throwable) {
                Log.warn(e)
            }
        } else {
            AlertDialog.Builder(context).setMessage(context.getString(R.string.booklibraryui_delete_playlist_alert_message))
                .setPositiveButton(context.getString(R.string.booklibraryui_delete_playlist_alert_delete)) { _, _ ->
                    deletePlaylistAndClose()
                }.setNegativeButton(context.getString(R.string.booklibraryui_delete_books_alert_cancel)) { _, _ ->
                }.create().show()
        }
    }

    override val actionBarId: Int? get() {
        return R.id.booklibraryui_navigation_playlist
    }

    /**
     * With a transparent action bar no title is shown; otherwise the title comes from the current
     * view model and is null until one exists.
     */
    override val actionBarTitle: String? get() {
        return if (hasTransparentActionBar) null else viewModel?.title
    }

    private val hasTransparentActionBar: Boolean
        get() {
            // Resource flag for the bar style; without a context it counts as false.
            return context?.resources?.getBoolean(R.bool.booklibraryui_book_detail_view_transparent_action_bar)
                ?: false
        }

    private val playlistGuid: Guid?
        get() {
            return arguments?.let {
                // API 33 and later use the typed getParcelable; older versions read an untyped
                // Parcelable and cast it, giving null if it is not a Guid.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                    KEY_PLAYLIST_GUID,
                    Guid::class.java,
                ) else it.getParcelable<Parcelable>(KEY_PLAYLIST_GUID) as? Guid
            }
        }

    private val newTrackGuid: Guid?
        get() {
            return arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                    KEY_NEW_TRACK_GUID,
                    Guid::class.java,
                ) else it.getParcelable<Parcelable>(KEY_NEW_TRACK_GUID) as? Guid
            }
        }

    /**
     * True only for arguments made by create(track:); after a successful save the arguments are
     * replaced with a playlist guid, so this becomes false.
     */
    private val isNewPlaylist: Boolean
        get() = playlistGuid == null && newTrackGuid != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Example: for stored tracks [A, B] and new track C the tentative playlist is [A, B, C]
        // and editing starts at once; if the stored playlist cannot be found, it stays null.
        val newTrackGuid = this.newTrackGuid
        if (newTrackGuid != null) {
            tentativePlaylist = if (isNewPlaylist) {
                PlaylistResponse.new(tracks = listOf(newTrackGuid), name = "")
            } else {
                playlist()?.let { it.copy(tracks = it.tracks + newTrackGuid) }
            }
            startEditing()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = BooklibraryuiFragmentPlaylistBinding.inflate(inflater, container, false).also {
            this.binding = it
        }

        listAdapter = PlaylistAdapter(inflater = inflater, listener = this)

        listView = binding.booklibraryuiPlaylistRecyclerView.apply {
            val manager = LinearLayoutManager(context)
            layoutManager = manager
            adapter = listAdapter
        }

        // Enables the drag callbacks above on the list.
        itemTouchHelper.attachToRecyclerView(listView)

        // Under a transparent bar the list starts at the top of the parent; otherwise it is placed
        // below the custom action bar.
        val lparams = listView?.layoutParams as? ConstraintLayout.LayoutParams
        if (hasTransparentActionBar) {
            lparams?.topToTop = PARENT_ID
            binding.booklibraryCustomActionBar.root.setBackgroundColor(Color.TRANSPARENT)
        } else {
            lparams?.topToBottom = R.id.booklibrary_custom_action_bar
        }

        // Player events call onPlaybackStateChanged; the matching removal happens in
        // onDestroyView.
        bookLibrary.single.subscribeBy(
            onSuccess = {
                it.addAudiobookPlayerEventListener(listener = this)
            },
        ).disposeIn(disposeBag)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.root?.findViewById<View>(R.id.booklibraryui_action_bar_playlist_edit_button)?.setOnClickListener {
            toggleEditing()
        }

        // Redraws when the store reports changes; if the store is not available yet, no
        // subscription is made.
        playlistStore.get()?.value?.didUpdate?.subscribeBy(
            onNext = {
                updateViews()
            },
        )?.let {
            disposeBag.add(it)
        }

        // Colors are read while binding rows, so every row is rebound.
        ColorProvider.colorsUpdated.subscribeBy(
            onNext = {
                listAdapter?.notifyDataSetChanged()
            },
        ).disposeIn(disposeBag)

        updateViews()
    }

    /**
     * Drops view-bound references and subscriptions so the destroyed view is not held; a later
     * onCreateView rebuilds them, and the download manager is recreated on demand.
     */
    override fun onDestroyView() {
        binding = null

        bookLibrary.single.subscribeBy(
            onSuccess = {
                it.removeAudiobookPlayerEventListener(listener = this)
            },
        ).disposeIn(disposeBag)

        modalSpinner?.dismiss()
        modalSpinner = null

        disposeBag.clear()
        viewModel = null
        listView = null
        listAdapter?.listener = null
        listAdapter = null
        downloadManager?.dispose()
        downloadManager = null
        super.onDestroyView()
    }

    override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        updateViews()
    }

    override fun onDidClickListenButton(item: PlaylistViewModelItem) {
        openPlaylist()
    }

    override fun onDidStartDrag(viewHolder: PlaylistViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    /**
     * Only track rows open details, and only when the album metadata can be found, because its
     * kind is needed.
     */
    override fun onDidClickItem(item: PlaylistViewModelItem) {
        if (item !is PlaylistViewModelItem.Track) {
            return
        }

        val contentProvider = appContentProvider.get() ?: return
        val album = contentProvider.albumMetadata(item.albumGuid) ?: return
        openFragmentInCurrentBookLibraryTab(
            BookDetailsFragment.createTrackDetailsFragment(
                albumGuid = item.albumGuid,
                trackGuid = item.guid,
                kind = album.kind,
            ),
        )
    }

    override fun onDidClickCover(item: PlaylistViewModelItem) {
        if (item !is PlaylistViewModelItem.Track) {
            return
        }

        // Starts playback at this track's playlist index from its beginning.
        openPlaylist(position = Position(item.index, 0, 0.0))
    }

    /**
     * Has an effect only while an edited copy exists, that is, during editing.
     */
    override fun onDidDeleteItem(item: PlaylistViewModelItem) {
        val viewModel = this.viewModel ?: return
        val editedPlaylist = this.editedPlaylist ?: return
        val position = viewModel.items.indexOf(item)
        if (position == -1) {
            return
        }

        when (item) {
            is PlaylistViewModelItem.Track -> {
                // List minus removes the first matching guid only, so one copy of a duplicated
                // track is removed.
                this.editedPlaylist = editedPlaylist.copy(tracks = editedPlaylist.tracks - item.guid)
                this.viewModel = viewModel().also { listAdapter?.viewModel = it }
                listAdapter?.notifyItemRemoved(position)
                // Rebinds the row that moved into the freed position.
                listAdapter?.notifyItemChanged(position)
            }

            else -> {
                return
            }
        }
    }

    /**
     * Titles typed outside editing are ignored, and an unchanged title leaves the edited copy as
     * it is.
     */
    override fun onDidEditTitle(title: String) {
        if (state !is State.Editing) {
            return
        }

        if (editedPlaylist?.name == title) {
            return
        }

        editedPlaylist = editedPlaylist?.copy(name = title)
    }

    override fun onDidClickDownloadPlaylist() {
        val downloadManager = this.downloadManager ?: return
        val previousState = this.state
        // Keeps the current mode but shows the spinner; previousState is restored once the toggle
        // reports a result.
        state = state.copyState(isWaiting = true)
        updateViews()

        downloadManager.toggleDownload().subscribeBy(
            onSuccess = {
                state = previousState
                updateViews()

                when (it) {
                    DownloadStartResult.AudiobookNotFoundError -> {
                        Log.warn { "Audiobook not found" }
                        downloadErrorToast()
                    }
                    DownloadStartResult.Downloaded,
                    DownloadStartResult.Started,
                    DownloadStartResult.Stopped,
                    -> {
                        Log.debug { it.toString() }
                    }
                }
            },
        )
    }

    override fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: PlayerEventListener.State) {
        // Passing the player lets viewModel() use it instead of looking up the store's existing
        // player.
        updateViews(audiobookPlayer)
    }

    /**
     * Equality with the previous view model decides whether anything is redrawn, so changes that
     * do not alter the model never reach the views.
     */
    private fun updateViews(audiobookPlayer: AudiobookPlayer? = null) {
        closeViewIfNotLoggedIn()

        val viewModel = viewModel(audiobookPlayer) ?: return

        if (viewModel == this.viewModel) {
            Log.debug { "View model has not changed, not updating views" }
            return
        }

        Log.debug { "View model changed, updating views" }

        val view = view ?: return
        val editButton = view.findViewById<TextView>(R.id.booklibraryui_action_bar_playlist_edit_button)
        val cancelButton = view.findViewById<View>(R.id.booklibraryui_action_bar_playlist_cancel_button)
        val button = view.findViewById<View>(R.id.backButton)

        when (viewModel.state) {
            is State.None -> {
                editButton.text = getString(R.string.booklibraryui_edit)
                editButton.isEnabled = true
                cancelButton.visibility = View.GONE
                cancelButton.setOnClickListener(null)
                cancelButton.isEnabled = false
                button.visibility = View.VISIBLE
                button.isEnabled = true
                setSpinnerVisible(viewModel.state.isWaiting)

                // this.viewModel still holds the previous model here, so leaving the editing state
                // hides the keyboard; assigning the new model must therefore come after this
                // block.
                val oldState = this.viewModel?.state
                if (oldState is State.Editing) {
                    (ContextCompat.getSystemService(view.context, InputMethodManager::class.java))?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            is State.Editing -> {
                editButton.text = getString(R.string.booklibraryui_done)
                editButton.isEnabled = true
                editButton.visibility = View.VISIBLE
                cancelButton.visibility = View.VISIBLE
                cancelButton.setOnClickListener {
                    cancelEditing()
                }
                cancelButton.isEnabled = true
                button.visibility = View.GONE
                button.isEnabled = false
                setSpinnerVisible(viewModel.state.isWaiting)
            }
        }

        this.viewModel = viewModel
        listAdapter?.viewModel = viewModel
        listAdapter?.notifyDataSetChanged()
    }

    /**
     * Any existing spinner is dismissed first, so repeated calls never stack dialogs.
     */
    private fun setSpinnerVisible(isVisible: Boolean) {
        modalSpinner?.dismiss()
        modalSpinner = null
        if (isVisible) {
            val context = this.context ?: return
            ModalSpinner(context = context).also {
                modalSpinner = it
                it.show()
            }
        }
    }

    /**
     * Returns null when the content provider, the cover info provider or the playlist is missing,
     * and updateViews() then draws nothing.
     */
    private fun viewModel(audiobookPlayer: AudiobookPlayer? = null): PlaylistViewModel? {
        val contentProvider = appContentProvider.get() ?: return null
        val coverInfoProvider = this.coverInfoProvider.get() ?: return null
        val playlist = playlist() ?: return null
        // A new playlist has no guid, so it gets no player unless one is passed in.
        val player = audiobookPlayer ?: playlistGuid?.let {
            playlistStore.get()?.value?.existingPlayer(it)
        }

        return PlaylistViewModel.create(
            playlist = playlist,
            contentProvider = contentProvider,
            coverInfoProvider = coverInfoProvider,
            audiobookPlayer = player,
            downloadState = downloadManager()?.getDownloadState(),
            state = state,
        )
    }

    private fun playlist(): PlaylistResponse? {
        // Priority: edited copy, then tentative playlist, then the stored playlist for the
        // argument guid.
        return editedPlaylist ?: tentativePlaylist ?: playlistGuid?.let { guid ->
            playlistStore.get()?.value?.playlist(guid)
        }
    }

    /**
     * Built on first use and cached; stays null while the store is missing or the playlist has no
     * guid, as with an unsaved new playlist.
     */
    private fun downloadManager(): PlaylistDownloadManager? {
        return downloadManager ?: run {
            val playlistStore = playlistStore.get()?.value
            val playlistGuid = playlistGuid

            if (playlistStore == null || playlistGuid == null) {
                return null
            }

            // Download events are tied to `disposeBag`, so they stop when the view is destroyed.
            PlaylistDownloadManager(playlistStore, playlistGuid).also {
                it.events.subscribeBy(
                    onNext = { event ->
                        when (event) {
                            PlaylistDownloadManager.Event.DownloadStateChanged -> updateViews()
                            PlaylistDownloadManager.Event.DownloadError -> downloadErrorToast()
                        }
                    },
                ).let { disposable ->
                    disposeBag.add(disposable)
                }
            }
        }.also { manager ->
            downloadManager = manager
        }
    }

    /**
     * The single updateViews() afterwards shows whichever state startEditing or commitEdits has
     * just set.
     */
    private fun toggleEditing() {
        when (state) {
            is State.None -> startEditing()
            is State.Editing -> commitEdits()
        }
        updateViews()
    }

    private fun startEditing() {
        // Snapshot of whatever is currently shown, including a tentative playlist.
        editedPlaylist = playlist()
        state = State.Editing(isWaiting = false)
    }

    private fun commitEdits() {
        val view = view ?: return
        val playlistStore = playlistStore.get()?.value ?: return
        val editedPlaylist = this.editedPlaylist

        // A blank name is replaced by the default title before saving.
        if (editedPlaylist?.name?.isBlank() == true) {
            this.editedPlaylist = editedPlaylist?.copy(
                name = getString(R.string.booklibraryui_default_playlist_title),
            )
        }

        val editedPlaylist2 = this.editedPlaylist ?: return
        val current = playlistStore.playlist(editedPlaylist2.guid)

        // Nothing changed compared with the store, so editing ends without a save.
        if (current == editedPlaylist2) {
            state = State.None(isWaiting = false)
            return
        }

        state = state.copyState(isWaiting = true)

        // New playlists are created from tracks and name; existing ones are edited with their
        // revision included.
        val future = if (isNewPlaylist) {
            playlistStore.createPlaylist(PlaylistEdit.new(editedPlaylist2.tracks, editedPlaylist2.name))
        } else {
            playlistStore.editPlaylist(
                editedPlaylist2.guid,
                PlaylistEdit.edit(editedPlaylist2.tracks, editedPlaylist2.name, editedPlaylist2.revision),
            )
        }

        future.subscribeBy(
            onError = {
                Log.warn(it)
                Toast.makeText(view.context, R.string.booklibraryui_playlist_edit_failed, Toast.LENGTH_SHORT).show()
                state = State.Editing(isWaiting = false)
                updateViews()
            },
            onSuccess = {
                Log.debug { "Playlist edited successfully" }
                this.editedPlaylist = null
                tentativePlaylist = null
                arguments = bundleOf(
                    KEY_PLAYLIST_GUID to it.guid,
                ).also { bundle ->
                    bundle.remove(KEY_NEW_TRACK_GUID)
                }
                state = State.None(isWaiting = false)
                updateViews()
            },
        ).let { disposable ->
            disposeBag.add(disposable)
        }
    }

    private fun onRecyclerViewItemMoved(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder, recyclerView: RecyclerView): Boolean {
        // These are adapter positions, which include non-track rows; they are mapped to playlist
        // indexes below.
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition

        // Don't allow moving the first item or moving onto it
        if (from == 0 || to == 0) {
            return false
        }

        val viewModel = this.viewModel ?: return false
        val editedPlaylist = this.editedPlaylist ?: return false
        val fromPlaylistIndex = viewModel.playlistIndexForViewModelIndex(from)
        val toPlaylistIndex = viewModel.playlistIndexForViewModelIndex(to)

        // -1 means the position does not correspond to a track.
        if (fromPlaylistIndex == -1 || toPlaylistIndex == -1) {
            return false
        }

        // The two entries are swapped, not shifted; the touch helper calls onMove each time the
        // dragged row passes a neighbour, so a long drag becomes a series of adjacent swaps, e.g.
        // [A, B, C] with indexes 0 and 1 becomes [B, A, C].
        val updatedTrackGuids = editedPlaylist.tracks.toMutableList().also {
            it[fromPlaylistIndex] = editedPlaylist.tracks[toPlaylistIndex]
            it[toPlaylistIndex] = editedPlaylist.tracks[fromPlaylistIndex]
        }

        this.editedPlaylist = editedPlaylist.copy(tracks = updatedTrackGuids)
        // The model is rebuilt directly rather than through updateViews(), so the adapter matches
        // the new order before the move is announced.
        this.viewModel = viewModel().also { listAdapter?.viewModel = it }
        recyclerView.adapter?.notifyItemMoved(from, to)

        return true
    }

    /**
     * Needs the store, a playlist guid and a live view; without any of them nothing happens.
     */
    private fun deletePlaylistAndClose() {
        val playlistStore = playlistStore.get()?.value ?: return
        val playlistGuid = this.playlistGuid ?: return
        val context = view?.context ?: return
        val previousState = state
        state = previousState.copyState(isWaiting = true)
        updateViews()

        // On failure the old state returns and a toast is shown; on success the screen closes.
        playlistStore.deletePlaylist(playlistGuid).subscribeBy(
            onError = {
                Log.error(it)
                state = previousState
                updateViews()
                Toast.makeText(
                    context,
                    R.string.booklibraryui_playlist_delete_failed,
                    Toast.LENGTH_SHORT,
                ).show()
            },
            onSuccess = {
                state = previousState
                updateViews()
                try {
                    this.compatFragmentManager?.popBackStack()
                } catch (e: Throwable) {
                    Log.warn(e)
                }
            },
        ).let { disposable ->
            disposeBag.add(disposable)
        }
    }

    private fun downloadErrorToast() {
        val context = context ?: return
        Toast.makeText(context, R.string.booklibraryui_download_failed, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null position lets the store decide where playback starts; playIfNotPlaying also starts
     * playback.
     */
    private fun openPlaylist(position: Position? = null) {
        val context = this.context ?: return
        val playlistStore = playlistStore.get()?.value ?: return
        val playlistGuid = playlistGuid ?: return

        state = state.copyState(isWaiting = true)
        updateViews()

        playlistStore.openPlaylist(
            context = context,
            playlistId = playlistGuid,
            playIfNotPlaying = true,
            position = position,
        ).subscribeBy(
            onSuccess = {
                state = state.copyState(isWaiting = false)
                updateViews()

                when (it) {
                    PlaylistOpeningPolicy.Success -> {
                    }
                    else -> {
                        downloadErrorToast()
                    }
                }
            },
        )
    }

    companion object {
        /**
         * Argument keys; read by the playlistGuid and newTrackGuid getters.
         */
        private const val KEY_PLAYLIST_GUID = "playlistguid"
        private const val KEY_NEW_TRACK_GUID = "newtrackguid"

        /**
         * Opens a stored playlist; with newTrack the fragment starts in editing with that track
         * appended.
         */
        fun create(playlist: PlaylistResponse, newTrack: Guid? = null): PlaylistFragment {
            return PlaylistFragment().also {
                it.arguments = Bundle().also { args ->
                    args.putParcelable(KEY_PLAYLIST_GUID, playlist.guid)
                    newTrack?.let { track ->
                        args.putParcelable(KEY_NEW_TRACK_GUID, track)
                    }
                }
            }
        }

        /**
         * Opens a new, unsaved playlist holding only this track, already in editing.
         */
        fun create(track: Guid): PlaylistFragment {
            return PlaylistFragment().also {
                it.arguments = Bundle().also { args -> args.putParcelable(KEY_NEW_TRACK_GUID, track) }
            }
        }
    }
}

/*
 * Shows the user's playlists so one track can be added to one of them, or a new playlist can be
 * started with it. onCreateView sets up the list, and onViewCreated subscribes to playlist store
 * updates. Each update rebuilds a view model from the store, sorted by lowercased name, together
 * with the current state, and passes it to the adapter only when it differs from the last one.
 * Picking an existing playlist switches state to WAITING, which shows a modal spinner, and sends
 * an edit that appends the track. When the edit finishes, state returns to NONE and a toast
 * reports the result.
 */
package fi.selbenix.booklibraryui.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.ModalSpinner
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentAddToPlaylistBinding
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.openFragmentInCurrentBookLibraryTab
import fi.selbenix.booklibraryui.playlists.PlaylistEdit
import fi.selbenix.booklibraryui.playlists.PlaylistStore
import fi.selbenix.booklibraryui.viewmodel.AddToPlaylistViewModel
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.utils.compatFragmentManager
import fi.selbenix.rxjava.disposables.CompositeDisposable

class AddToPlaylistFragment : ActionBarUpdatingFragment(), AddToPlaylistAdapter.Listener {

    companion object {
        const val KEY_ALBUM_GUID = "albumguid"
        const val KEY_TRACK_GUID = "trackguid"

        /**
         * Both guids go into the arguments bundle as parcelables, and the albumGuid and trackGuid
         * getters read them back on each access.
         */
        fun create(albumGuid: Guid, trackGuid: Guid): AddToPlaylistFragment {
            val f = AddToPlaylistFragment()
            val args = Bundle()
            args.putParcelable(KEY_ALBUM_GUID, albumGuid)
            args.putParcelable(KEY_TRACK_GUID, trackGuid)
            f.arguments = args
            return f
        }
    }

    private var listView: RecyclerView? = null
    private var listAdapter: AddToPlaylistAdapter? = null
    private var viewModel: AddToPlaylistViewModel? = null
    private val playlistStore: ProviderSingleWrapper<Optional<PlaylistStore>> =
        Provider.playlistStore
    private var modalSpinner: ModalSpinner? = null
    private val coverInfoProvider = Provider.coverInfoProvider

    private val disposeBag = CompositeDisposable()
    /**
     * Passed into every new view model. It is WAITING while a playlist edit is in flight, and it
     * decides whether the spinner is shown.
     */
    private var state = AddToPlaylistViewModel.State.NONE

    // Leaves the screen when the user has no token.
    private fun closeViewIfNotLoggedIn() {
        if (!Provider.tokenProvider.hasToken) {
            // Failures while leaving the screen are logged, so updateView continues instead of
            // throwing.
            try {
                val fragmentManager: FragmentManager? =
                    this.compatFragmentManager
                fragmentManager?.popBackStack()
            } catch (t: Throwable) {
                Log.warn(t)
            }
        }
    }

    override val actionBarId: Int? get() {
        return R.id.booklibraryui_navigation_add_to_playlist
    }

    override val actionBarTitle: String get() {
        return getString(R.string.booklibraryui_add_to_playlist_title)
    }

    /**
     * On API 33 and later the typed overload is used. Older versions use the deprecated untyped
     * call with a safe cast. A missing bundle, a missing key or a value of another type all give
     * null.
     */
    private val albumGuid: Guid?
        get() {
            val arguments = arguments
            return if (arguments != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable(KEY_ALBUM_GUID, Guid::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable<Parcelable>(KEY_ALBUM_GUID) as? Guid
                }
            } else {
                null
            }
        }

    /**
     * Read the same way as albumGuid. When this is null, clicks are ignored.
     */
    private val trackGuid: Guid?
        get() {
            val arguments = arguments
            return if (arguments != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable(KEY_TRACK_GUID, Guid::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable<Parcelable>(KEY_TRACK_GUID) as? Guid
                }
            } else {
                null
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BooklibraryuiFragmentAddToPlaylistBinding.inflate(inflater, container, false)
        listAdapter = AddToPlaylistAdapter(inflater, this)
        listView = binding.booklibraryuiAddToPlaylistRecyclerView.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = listAdapter
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the store is not available yet, no subscription is made, but the view is still filled
        // once from whatever data is available.
        playlistStore.get()?.value?.didUpdate?.subscribeBy(onNext = { this.updateView() })
            ?.let { disposeBag.add(it) }
        updateView()
    }

    override fun onDestroyView() {
        // Drops the store and edit subscriptions so their callbacks no longer reach a destroyed
        // view. Clearing viewModel makes the next updateView, after the view is recreated, push a
        // model to the new adapter even if the data is unchanged.
        disposeBag.clear()
        viewModel = null
        listView = null
        listAdapter = null
        super.onDestroyView()
    }

    override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        updateView()
    }

    /**
     * Returns null while the fragment has no context or while the cover provider or store is
     * unavailable. Sorting on lowercased names puts "apple" before "Banana", where a plain sort
     * would put "Banana" first.
     */
    private fun viewModel(): AddToPlaylistViewModel? {
        val context = context ?: return null
        val coverInfoProvider = coverInfoProvider.get() ?: return null
        val store = playlistStore.get()?.value ?: return null
        return AddToPlaylistViewModel.create(
            context,
            store.allPlaylists()
                .sortedBy { playlist -> playlist.name.lowercase() },
            coverInfoProvider,
            state,
        )
    }

    private fun updateView() {
        closeViewIfNotLoggedIn()
        val viewModel = viewModel() ?: return
        // Relies on view model equality: an equal model leaves the spinner and list untouched, so
        // repeated store updates do not redraw.
        if (viewModel != this.viewModel) {
            Log.debug { "View model changed, updating view" }
            // States other than NONE and WAITING leave the spinner as it is.
            when (viewModel.state) {
                AddToPlaylistViewModel.State.NONE -> setSpinnerVisible(false)
                AddToPlaylistViewModel.State.WAITING -> setSpinnerVisible(true)
                else -> {}
            }
            this.viewModel = viewModel
            listAdapter?.viewModel = viewModel
            listAdapter?.notifyDataSetChanged()
        }
    }

    private fun setSpinnerVisible(visible: Boolean) {
        // Any existing spinner is dismissed first, so at most one is shown at a time.
        modalSpinner?.dismiss()
        modalSpinner = null
        if (visible) {
            // Without a context the method returns after dismissing, so no spinner appears.
            modalSpinner = ModalSpinner(context ?: return).also { it.show() }
        }
    }

    override fun onDidClickItem(item: AddToPlaylistViewModel.Item) {
        val trackGuid = trackGuid ?: return
        if (item is AddToPlaylistViewModel.Item.NewPlaylist) {
            openFragmentInCurrentBookLibraryTab(PlaylistFragment.create(trackGuid))
        } else if (item is AddToPlaylistViewModel.Item.ExistingPlaylist) {
            val store = playlistStore.get()?.value ?: return
            val playlist = store.playlist(item.guid) ?: return
            val context = context ?: return
            // The state is set before the request, so the spinner is already visible when the edit
            // starts.
            state = AddToPlaylistViewModel.State.WAITING
            updateView()
            // The new track list is the playlist's current tracks with trackGuid appended at the
            // end. Name, revision, description and cover are passed through unchanged.
            val single = store.editPlaylist(
                playlist.guid, PlaylistEdit.edit(
                    playlist.tracks + trackGuid,
                    playlist.name,
                    playlist.revision,
                    playlist.description,
                    playlist.coverUrl
                )
            )
                .doFinally {
                    // Runs after success and after failure alike, so the spinner is always removed
                    // and the list is refreshed.
                    state = AddToPlaylistViewModel.State.NONE
                    updateView()
                }
                .subscribeBy({
                    Toast.makeText(
                        context,
                        R.string.booklibraryui_playlist_edit_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }, {
                    Toast.makeText(
                        context,
                        getString(R.string.booklibraryui_playlist_edit_successful, playlist.name),
                        Toast.LENGTH_SHORT
                    ).show()
                })
            // Kept in disposeBag, so it is cleared together with the store subscription in
            // onDestroyView.
            disposeBag.add(single)
        }
    }
}

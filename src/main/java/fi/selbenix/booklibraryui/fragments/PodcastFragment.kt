/*
 * Shows one podcast's episode list in a RecyclerView, using the title and podcast id stored in its
 * arguments. It subscribes to the podcast feed from the podcast provider and rebuilds a
 * PodcastViewModel whenever the feed emits, the read-books store changes or playback state
 * changes. The list adapter is only refreshed when the new model differs from the current one.
 * Tapping an episode opens its details, and tapping the cover of the episode loaded in the player
 * opens the player activity. View-bound subscriptions live in disposeBag, which is cleared with
 * the view and disposed with the fragment, while the feed subscription is held apart so each
 * refresh can replace it.
 */
package fi.selbenix.booklibraryui.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.adapters.PodcastAdapter
import fi.selbenix.booklibraryui.adapters.PodcastListEvent
import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentPodcastBinding
import fi.selbenix.booklibraryui.feed.Podcast
import fi.selbenix.booklibraryui.feed.ViewState
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.openFragmentInCurrentBookLibraryTab
import fi.selbenix.booklibraryui.updateViewsWithViewState
import fi.selbenix.booklibraryui.viewmodel.PodcastViewModel
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.disposables.Disposable

class PodcastFragment : ActionBarUpdatingFragment(), PlayerEventListener {

    private val podcastProvider = Provider.podcastProvider
    private val bookLibrary = Provider.bookLibrary
    private val readBooksListStore = Provider.readBooksListStore
    /**
     * Cleared rather than disposed in onDestroyView, so a recreated view can add new subscriptions
     * to the same bag.
     */
    private val disposeBag = CompositeDisposable()

    private var binding: BooklibraryuiFragmentPodcastBinding? = null

    private var listView: RecyclerView? = null
    private var listAdapter: PodcastAdapter? = null

    private var viewModel: PodcastViewModel? = null

    /**
     * Kept outside disposeBag so updateFeed can dispose the previous feed subscription before
     * starting a new one, leaving only one feed delivering podcasts.
     */
    private var podcastFeedDisposable: Disposable? = null
    private var podcast: Podcast? = null

    /**
     * Survives view recreation, so onViewCreated can restore the last state, such as CONTENT,
     * before the feed reloads.
     */
    private var viewState = ViewState.LOADING

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_PODCAST_ID = "podcastId"

        fun createPodcastFragment(title: String?, podcastId: Guid): PodcastFragment {
            return PodcastFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putParcelable(KEY_PODCAST_ID, podcastId)
                }
            }
        }
    }

    private fun getTitle() = arguments?.getString(KEY_TITLE)
    /**
     * From API 33 the typed getParcelable is used. Older versions cast the untyped result, which
     * yields null when the key is missing or holds something that is not a Guid.
     */
    private fun getPodcastId() = arguments
        ?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(KEY_PODCAST_ID, Guid::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable(KEY_PODCAST_ID) as? Guid
            }
        }

    override val actionBarId: Int? = null
    override val actionBarTitle get() = getTitle()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        BooklibraryuiFragmentPodcastBinding.inflate(inflater, container, false).also {
            binding = it

            listAdapter = PodcastAdapter(inflater).apply {
                // On a recreated view the previously built model is still held, so the list can
                // render before the feed emits again.
                this.viewModel = this@PodcastFragment.viewModel
                listener.subscribeBy { event ->
                    onListenerEvent(event)
                }.disposeIn(disposeBag)
            }

            it.booklibraryuiPodcastRecyclerView.apply {
                val ctx = context
                layoutManager = LinearLayoutManager(ctx)
                adapter = listAdapter
                listView = this
            }
        }

        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        bookLibrary.get()?.addAudiobookPlayerEventListener(this)

        // Waits for the store once and then follows its didChange stream. If the store has no
        // value, a single Unit is emitted, so the view is still refreshed once.
        readBooksListStore.single.toObservable().flatMap { store -> store.value?.didChange ?: Observable.just(Unit) }
            .observeOn(UiScheduler.scheduler)
            .subscribeBy {
                // Passes no player, so updateView applies its fallback and shows the library
                // player only when it holds an episode of this podcast.
                podcast?.let { updateView(it, null) }
            }.disposeIn(disposeBag)

        // Applies the kept state straight away: LOADING on first display, or the last state after
        // the view is recreated.
        setViewState(viewState)
        updateFeed()
    }

    override fun onDestroyView() {
        binding = null
        bookLibrary.get()?.removeAudiobookPlayerEventListener(this)
        listView = null
        listAdapter = null
        // Stops feed results from arriving after the view is gone; onViewCreated starts a new feed
        // subscription.
        podcastFeedDisposable?.dispose()
        podcastFeedDisposable = null
        disposeBag.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposeBag.dispose()
        super.onDestroy()
    }

    //region Update feed

    final override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        updateFeed()
    }

    private fun updateFeed() {
        // Without a podcast id nothing is loaded and the current view state stays as it is.
        val podcastId = getPodcastId() ?: return
        podcastFeedDisposable?.dispose()
        // A missing provider value throws inside flatMap, so it reaches onError like any other
        // loading failure.
        podcastFeedDisposable = podcastProvider.single.toObservable().flatMap { provider ->
            provider.value?.podcast(podcastId) ?: throw Error("Podcast provider not set")
        }.observeOn(UiScheduler.scheduler).subscribeBy(onError = {
            // If a view model already exists, don't show the loading error
            Log.error(it)
            if (viewModel == null) setViewState(ViewState.ERROR)
        }, onNext = ::didFinishWithPodcast)
    }

    private fun didFinishWithPodcast(podcast: Podcast) {
        updateView(podcast, null)
        this.podcast = podcast
    }

    private fun updateView(podcast: Podcast, audiobookPlayer: AudiobookPlayer?) {
        val bookLibrary = bookLibrary.get() ?: return
        // Fall back to the library's player only if it is playing an episode of this podcast
        val audiobookPlayerToUse = audiobookPlayer ?: run {
            // For example, if the player's guid equals one episode's guid, that player is used;
            // otherwise it is null and no episode is shown as playing.
            bookLibrary.audiobookPlayer?.takeIf { audiobookPlayer -> podcast.episodes?.find { it.guid == audiobookPlayer.guid } != null }
        }

        val readBooksListStore = readBooksListStore.get()?.value
        val newViewModel = PodcastViewModel.from(podcast, audiobookPlayerToUse, readBooksListStore)
        // The equality check skips notifyDataSetChanged for repeated identical models, for example
        // a playback event that changes nothing shown. The first model always differs from the
        // initial null.
        if (newViewModel != viewModel) {
            viewModel = newViewModel
            viewState = ViewState.CONTENT
            listAdapter?.viewModel = newViewModel
            listAdapter?.notifyDataSetChanged()
        }

        // Runs even when the model is unchanged, so the views always match the kept state.
        setViewState(viewState)
    }

    private fun onListenerEvent(event: PodcastListEvent) {
        val ctx = context
        val bookLibrary = bookLibrary.get()
        val podcastId = getPodcastId()
        // Events are dropped while the fragment has no context, the library is not available or
        // the arguments hold no podcast id.
        if (podcastId != null && bookLibrary != null && ctx != null) {
            when (event) {
                is PodcastListEvent.ItemClicked -> {
                    openDetailView(podcastId, event.episodeGuid)
                }
                is PodcastListEvent.ItemCoverClicked -> {
                    val audiobookPlayer = bookLibrary.audiobookPlayer
                    // The comparison can only match when a player exists, because episodeGuid is
                    // non-nullable, and the !! on the next line depends on that.
                    if (audiobookPlayer?.guid == event.episodeGuid) {
                        val intent = audiobookPlayer!!.audiobook.intentForPlayerActivity(ctx, null)
                        if (intent != null) {
                            ctx.startActivity(intent)
                        }
                    } else {
                        openDetailView(podcastId, event.episodeGuid)
                    }
                }
            }
        }
    }

    private fun openDetailView(podcastId: Guid, episodeGuid: Guid) {
        val podcastDetailsFragment = BookDetailsFragment.createPodcastDetailsFragment(podcastId, episodeGuid)
        openFragmentInCurrentBookLibraryTab(podcastDetailsFragment)
    }

    private fun setViewState(viewState: ViewState) {
        // Returns before recording the state when there is no view, so states requested while the
        // view is gone are not kept.
        val binding = binding ?: return
        this.viewState = viewState

        updateViewsWithViewState(viewState, binding.booklibraryuiPodcastRecyclerView, binding.booklibraryuiLibraryLoading.root, binding.booklibraryuiLibraryLoadingError.root)
    }

    //endregion

    //region Player event listener

    override fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: PlayerEventListener.State) {
        // Uses the player from the event directly instead of the library fallback.
        podcast?.let { updateView(it, audiobookPlayer) }
    }

    //endregion
}

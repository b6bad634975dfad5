/*
 * Shows the detail screen for a book, for one audio track of a book, or for a podcast episode. The
 * companion factories choose which by storing Guids, a media kind and a view mode in the fragment
 * arguments. onCreate starts a metadata load whose disk, network or podcast results arrive through
 * fetchBookMetadata or fetchPodcastMetadata. Each result is stored in metadata, re-registers the
 * library-entry and position listeners, and redraws through updateAllViews. Download and open
 * actions go to the shared book loading controller, whose BookLibraryEntry callbacks return into
 * updateDynamicViews to refresh only button, progress and menu state. View-bound subscriptions
 * live in viewDisposeBag and are cleared in onDestroyView, while fragment-lifetime work lives in
 * disposeBag and ends in onDestroy.
 */
package fi.selbenix.booklibraryui.fragments

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import fi.selbenix.booklibraryui.ActionBarProvider
import fi.selbenix.booklibraryui.BookCoverOverlayHandler
import fi.selbenix.booklibraryui.BookCoverOverlayProvider
import fi.selbenix.booklibraryui.BookProgressOverlay
import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.RelatedItemsHelper
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.binding.DrawableProvider
import fi.selbenix.booklibraryui.controllers.BookActionsMenuController
import fi.selbenix.booklibraryui.controllers.DetailSongListController
import fi.selbenix.booklibraryui.controllers.PositionUpdate
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFragmentBookDetailsBinding
import fi.selbenix.booklibraryui.entitlements.FailureReason
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.feed.ViewState
import fi.selbenix.booklibraryui.fragments.details.DetailListMode
import fi.selbenix.booklibraryui.fragments.details.DownloadProgressTracker
import fi.selbenix.booklibraryui.fragments.details.configureBookActionsButton
import fi.selbenix.booklibraryui.fragments.details.detailViewStrings
import fi.selbenix.booklibraryui.fragments.details.isBookTypeAvailable
import fi.selbenix.booklibraryui.fragments.details.populateDetails
import fi.selbenix.booklibraryui.fragments.details.updateRateButton
import fi.selbenix.booklibraryui.fragments.details.updateReviewCount
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.BookLibraryEntry
import fi.selbenix.booklibraryui.library.audioLibraryEntry
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.library.isAnyCompleted
import fi.selbenix.booklibraryui.library.libraryEntries
import fi.selbenix.booklibraryui.library.rating
import fi.selbenix.booklibraryui.library.upcomingPublicationDate
import fi.selbenix.booklibraryui.metadata.BookMetadata
import fi.selbenix.booklibraryui.metadata.CombinedBookMetadata
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.ResultSource
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.booklibraryui.openFragmentInCurrentBookLibraryTab
import fi.selbenix.booklibraryui.ratings.RateViewPresenter
import fi.selbenix.booklibraryui.readinglist.ReadingListViewController
import fi.selbenix.booklibraryui.updateViewsWithViewState
import fi.selbenix.common.Guid
import fi.selbenix.common.IntSize
import fi.selbenix.common.Log
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.common.rx.disposeIn
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.common.utils.compatFragmentManager
import fi.selbenix.common.utils.postDelayed
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.CompositeDisposable
import fi.selbenix.rxjava.disposables.Disposable
import fi.selbenix.rxjava.subjects.SingleSubject

import java.net.URL

class BookDetailsFragment : ActionBarUpdatingFragment() {
    /**
     * Holds subscriptions that must survive view recreation: the metadata load and the
     * unavailable-content watch. It is disposed only in onDestroy.
     */
    private val disposeBag = CompositeDisposable()

    /**
     * Holds subscriptions made in onViewCreated. They are cleared per view so a recreated view
     * subscribes once more without keeping the old handlers, and the bag is disposed in onDestroy.
     */
    private val viewDisposeBag = CompositeDisposable()

    /**
     * Non-null only between onCreateView and onDestroyView. Every view update reads it through
     * binding and returns early while it is null.
     */
    private var _binding: BooklibraryuiFragmentBookDetailsBinding? = null

    private val binding: BooklibraryuiFragmentBookDetailsBinding? get() = _binding

    /**
     * The item currently shown; it stays null until the first load result arrives and is replaced
     * on every later disk, network or podcast result. Methods that need it return early while it
     * is null, so actions before loading finishes do nothing.
     */
    internal var metadata: Metadata? = null

    /**
     * Receives choices from the book actions menu. Each DOWNLOAD or DELETE is routed by BookType
     * to the matching load helper or to deleteLibraryEntry; any other action for these types is
     * only logged, and other book types are ignored.
     */
    private val bookActionsListener = object : BookActionsMenuController.Listener {
        override fun onDidCloseDialog() {
            // Dropping the reference stops updateDynamicViews from pushing library state into a
            // menu that is no longer shown.
            bookActionsMenuController = null
        }

        override fun onDidClickItem(type: BookType, action: BookActionsMenuController.Action) {
            val metadata = metadata ?: return
            val loadingController = bookLoadingController

            when (type) {
                BookType.EPUB -> {
                    when (action) {
                        BookActionsMenuController.Action.DOWNLOAD -> {
                            loadEpubIfAvailable(metadata)
                        }

                        BookActionsMenuController.Action.DELETE -> {
                            loadingController.deleteLibraryEntry(metadata, BookType.EPUB)
                        }

                        else -> Log.warn { "Invalid action: $action" }
                    }
                }

                BookType.AUDIOBOOK -> {
                    when (action) {
                        BookActionsMenuController.Action.DOWNLOAD -> {
                            loadAudiobookIfAvailable(metadata)
                        }

                        BookActionsMenuController.Action.DELETE -> {
                            loadingController.deleteLibraryEntry(metadata, BookType.AUDIOBOOK)
                        }

                        else -> Log.warn { "Invalid action: $action" }
                    }
                }

                BookType.EDITION -> {
                    when (action) {
                        BookActionsMenuController.Action.DOWNLOAD -> {
                            loadEditionIfAvailable(metadata)
                        }

                        BookActionsMenuController.Action.DELETE -> {
                            loadingController.deleteLibraryEntry(metadata, BookType.EDITION)
                        }

                        else -> Log.warn { "Invalid action: $action" }
                    }
                }

                else -> {}
            }
        }

        override fun onDidClickMarkAsRead(action: BookActionsMenuController.Action) {
            val metadata = metadata ?: return
            // MARK_AS_READ maps to true and MARK_AS_UNREAD to false; any other action leaves the
            // read-books store untouched.
            val isRead = when (action) {
                BookActionsMenuController.Action.MARK_AS_READ -> true
                BookActionsMenuController.Action.MARK_AS_UNREAD -> false
                else -> return
            }

            // The metadata and the chosen flag are handed to a callback object that runs once the
            // read-books store is available.
            readBooksListStore.get(BookDetailsFragmentBookActionsListenerOnDidClickMarkAsRead(metadata, isRead))
        }
    }

    /**
     * One listener per format, so each callback knows which BookType to pass to
     * startOpeningBookIfPending. The same instances must be given to register and unregister,
     * which is why they are fields created once per fragment.
     */
    private val epubListener: BookLibraryEntry.Listener = libraryEntryListener(BookType.EPUB)

    private val audiobookListener: BookLibraryEntry.Listener = libraryEntryListener(BookType.AUDIOBOOK)

    private val editionListener: BookLibraryEntry.Listener = libraryEntryListener(BookType.EDITION)

    /**
     * The last state applied to a live view. setViewState writes it only when a binding exists,
     * and onViewCreated applies it again so a recreated view shows loading, error or content as
     * before.
     */
    private var viewState: ViewState = ViewState.LOADING

    private val metadataProvider = Provider.bookMetadataProvider

    /**
     * Runs on each position update and redraws the progress overlay from two values: whether any
     * of the item's guids is completed, and the loaded positions. It does nothing while the view
     * or the metadata is missing.
     */
    internal val bookPositionListener = PositionUpdate(true) { _, _, _ ->
        val binding = this.binding ?: return@PositionUpdate
        val metadata = this.metadata ?: return@PositionUpdate

        val isRead = readBooksListStore.single.map { BookDetailsFragmentBookPositionListenerIsAnyCompleted(metadata)(it) }
        val positions = bookPositions.single.flatMap { BookDetailsFragmentBookPositionListenerLoadPositions(metadata)(it) }

        // zip emits only after both the read flag and the positions are available, so the overlay
        // never sees one without the other.
        Single.zip(isRead, positions) { read, positionInfo ->
            BookDetailsFragmentBookPositionListenerCombinePositions(read, positionInfo)
        }.subscribeBy(
            onSuccess = BookDetailsFragmentBookPositionListenerUpdateOverlay(this, binding, metadata),
        )
    }

    private val bookPositions = Provider.bookPositions

    private val bookEventLogger = Provider.bookEventLogger

    private val ratingsProvider = Provider.ratingsProvider

    private val positionSyncService = Provider.positionSyncService

    private val readBooksListStore = Provider.readBooksListStore

    private val relatedItemsHelper = RelatedItemsHelper()

    private val songListController = DetailSongListController()

    private var rateViewPresenter: RateViewPresenter? = null

    private val downloadProgressTracker = DownloadProgressTracker()

    private val coverInfoProvider = Provider.coverInfoProvider

    private val bookLibrary = Provider.bookLibrary

    /**
     * This is a getter, so Provider is read at every use instead of being captured when the
     * fragment is constructed; the same holds for bookLoadingController, analytics and
     * coverImageLoading.
     */
    private val articleOpener get() = Provider.articleOpener

    private val bookLoadingController get() = Provider.bookLoadingController

    private val appContentProvider = Provider.appContentProvider

    internal var progressOverlay: BookProgressOverlay? = null

    private val podcastProvider = Provider.podcastProvider

    private val analytics get() = Provider.analyticsLogger

    /**
     * The result of get() may be null, and every cover call uses ?., so a missing loader silently
     * skips cover sizing, cover loading and the blurred background.
     */
    private val coverImageLoading get() = Provider.coverImageLoading.get()

    private var loadedBackgroundCoverUrl: URL? = null

    // Cover width in pixels, read from resources in onCreate.
    private var coverImageWidth: Int? = null

    /**
     * The ordinal is read from the arguments whenever they exist. createBookDetailsFragment
     * without a kind leaves the "mediakind" key out, so getInt returns 0 and the first MediaKind
     * constant is used; metadata.kind is consulted only when there are no arguments at all. The
     * stored ordinal must be a valid index into values().
     */
    private val mediaKind: MediaKind
        get() {
            val bundle = arguments
            return if (bundle != null) {
                MediaKind.values()[bundle.getInt("mediakind")]
            } else {
                metadata?.kind ?: MediaKind.BOOK
            }
        }

    /**
     * Every factory stores "detailmode", so BOOK is the default only for a fragment created
     * without arguments.
     */
    private val viewMode: ViewMode
        get() {
            val bundle = arguments
            return if (bundle != null) {
                ViewMode.values()[bundle.getInt("detailmode")]
            } else {
                ViewMode.BOOK
            }
        }

    private var readingListController: ReadingListViewController? = null

    /**
     * Computes the size of the cover view. Shared book metadata is scaled by the cover loader from
     * its own cover width and height to the configured width, and podcast episodes get a square.
     * For example, a width of 300 gives a 300×300 episode cover. The result is null when the width
     * has not been read yet, when metadata is null, for other metadata types, or when no cover
     * loader is available.
     */
    private fun coverDimensions(metadata: Metadata?): IntSize? {
        val coverWidth = coverImageWidth
        if (metadata == null || coverWidth == null) {
            return null
        }

        return when (metadata) {
            is SharedBookMetadata -> {
                coverImageLoading?.coverDimensions(coverWidth, metadata.coverWidth, metadata.coverHeight)
            }

            is PodcastEpisode -> {
                IntSize(coverWidth, coverWidth)
            }

            else -> null
        }
    }

    /**
     * Set in onDestroy. Library-entry callbacks check it so they do not refresh views or show
     * toasts for a destroyed fragment.
     */
    private var viewClosed = false

    /**
     * Non-null while the actions menu is open. openBookActionsMenu sets it and onDidCloseDialog
     * clears it, and updateDynamicViews feeds library state into it in the meantime.
     */
    private var bookActionsMenuController: BookActionsMenuController? = null

    private var bookActionsButton: View? = null

    /**
     * Leaves the screen when the shown item's guid is among those reported unavailable. A
     * throwable from popping the back stack is logged and not rethrown.
     */
    private fun closeViewIfNeeded(unavailableGuids: Collection<Guid>) {
        if (unavailableGuids.contains(itemGuid)) {
            Log.debug { "Book is no longer available, closing view if possible" }
            try {
                this.compatFragmentManager?.popBackStack()
            } catch (ex: Throwable) {
                Log.warn(ex)
            }
        }
    }

    /**
     * These resource flags are read at each access and are false while the fragment has no
     * context.
     */
    private val hasTransparentActionBar: Boolean
        get() = getContext()?.resources?.getBoolean(R.bool.booklibraryui_book_detail_view_transparent_action_bar) ?: false

    private val showReviewCount: Boolean
        get() = getContext()?.resources?.getBoolean(R.bool.booklibraryui_show_review_count_container) ?: false

    private val showSecondaryGradient: Boolean
        get() = getContext()?.resources?.getBoolean(R.bool.booklibraryui_show_secondary_gradient) ?: false

    private val progressOverlayEnabled: Boolean
        get() = getContext()?.resources?.getBoolean(R.bool.booklibraryui_progress_overlay_enabled) ?: false

    /**
     * Holds the book or album guid for book and track screens, and the episode guid for podcast
     * screens.
     */
    private val itemGuid: Guid?
        get() = guidArgument("itemguid")

    /**
     * Holds the track guid on track screens and the podcast guid on podcast screens; book screens
     * leave it unset, so it reads as null.
     */
    private val secondaryGuid: Guid?
        get() = guidArgument("secondaryguid")

    /**
     * Reads a Guid argument, or null when there are no arguments. From API 33 the typed
     * getParcelable is used; older versions use the untyped call, and the safe cast turns a value
     * of another Parcelable type into null.
     */
    private fun guidArgument(key: String): Guid? {
        val bundle = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(key, Guid::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(key) as? Guid
        }
    }

    private val downloadManagementOnlyViaBookActions: Boolean
        get() = getContext()?.resources?.getBoolean(R.bool.booklibraryui_download_management_only_via_book_actions) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The analytics call is posted to the current looper with zero delay, so it runs after
        // onCreate returns rather than inside it. Podcast episodes are never reported here.
        AndroidVersionUtils.currentLooperHandler().postDelayed(0L) {
            if (mediaKind != MediaKind.PODCAST) {
                itemGuid?.let { analytics.didOpenBookDetailsView(activity, it) }
            }
        }

        // The load starts before any view exists. Its setViewState calls do nothing until a
        // binding is present, and onViewCreated redraws from whatever metadata has arrived by
        // then.
        loadMetadataWithAnalyticsCallback()

        // Watches for content becoming unavailable for the whole fragment lifetime, not only while
        // a view exists.
        appContentProvider.single.toObservable().flatMap {
            BookDetailsFragmentOnCreateUnavailableGuids(it)
        }.subscribeBy(
            onNext = { unavailableGuids ->
                closeViewIfNeeded(unavailableGuids)
            },
        ).disposeIn(disposeBag)

        // This is null when there is no context, which makes coverDimensions return null and skips
        // cover sizing and cover loading.
        coverImageWidth = getContext()
            ?.resources
            ?.getDimensionPixelSize(R.dimen.booklibraryui_book_detail_cover_width)

        bookLoadingController.clearPromptState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is attached with attachToParent false because the fragment manager adds the
        // returned root itself.
        val binding = BooklibraryuiFragmentBookDetailsBinding.inflate(inflater, container, false)
        _binding = binding

        // Creates the title and author part inside the header; updateAllViews later fills it
        // through setTitleAuthorStrings.
        binding.booklibraryuiDetailCoverHeaderContainer.inflateTitleAuthorView(inflater)

        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiSecondaryGradient.isVisible = showSecondaryGradient

        // A new overlay is created for each view when the feature is enabled; otherwise
        // progressOverlay keeps its previous value.
        if (progressOverlayEnabled) {
            progressOverlay = BookProgressOverlay()
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here: the top bar is laid out first, the saved view state is applied
        // again, and then the library refresh draws any metadata that loaded before the view
        // existed.
        binding?.let { updateTopBar(it) }

        setViewState(viewState)

        // When the library is already available, this runs the same refresh as the library-update
        // callback: listeners are registered again and all views are redrawn.
        bookLibrary.get()?.let { onBookLibraryUpdated(it) }

        // Retry runs the full load again, including the rate presenter setup and the analytics
        // event on the first result.
        binding?.booklibraryuiBookDetailLoadingError?.booklibraryuiLoadingErrorOverlayRetryButton?.setOnClickListener {
            loadMetadataWithAnalyticsCallback()
        }

        bookActionsButton = configureBookActionsButton(view, viewMode) {
            openBookActionsMenu()
        }

        // When the action bar provider is null, an empty stream is used, so no action-bar clicks
        // are handled for this view.
        actionBarProvider.toObservable().flatMap { provider -> provider?.let { BookDetailsFragmentOnViewCreatedButtonClicks(it) } ?: Observable.empty() }.subscribeBy(
            onNext = { buttonClick ->
                if (buttonClick == ActionBarProvider.ButtonClick.BookActions) {
                    openBookActionsMenu()
                }
            },
        ).disposeIn(viewDisposeBag)

        // The related-items helper, the song list and color changes all feed this view; their
        // subscriptions are dropped when the view is destroyed.
        relatedItemsHelper.bookSelected.subscribe {
            BookDetailsFragmentOnViewCreatedOpenDetail(it)
        }.disposeIn(viewDisposeBag)

        // Tapping a song's cover starts playback at that track, while tapping the row opens that
        // track's own detail screen.
        songListController.didClickCover.subscribe { trackGuid ->
            openAudiobook(trackGuid)
        }.disposeIn(viewDisposeBag)

        songListController.didClickItem.subscribe { trackGuid ->
            showDetailsForTrack(trackGuid)
        }.disposeIn(viewDisposeBag)

        // A palette change redraws everything with the current metadata, which may still be null;
        // in that case only the view state is left as it is.
        ColorProvider.colorsUpdated.subscribeBy(
            onNext = {
                updateAllViews(metadata)
            },
        ).disposeIn(viewDisposeBag)
    }

    /**
     * Starts the audiobook at a given track. The track guid is looked up in audioItems; a guid
     * found third in the list gives index 2 and a Position of that index with zeros for the other
     * fields. Nothing happens for metadata other than BookMetadata, for missing audio items, or
     * for an unknown guid (index -1).
     */
    private fun openAudiobook(trackGuid: Guid) {
        val metadata = metadata as? BookMetadata ?: return
        val trackIndex = metadata.audioItems?.indexOfFirst { it.guid == trackGuid } ?: -1
        if (trackIndex >= 0) {
            val position = Position(trackIndex, 0, 0.0)
            bookLoadingController.openAudiobook(metadata, activity, position)
        }
    }

    override fun onResume() {
        super.onResume()

        // Asks for fresh positions for every guid of the item, so progress changed elsewhere shows
        // on return, and then asks the sync service to upload positions.
        metadata?.let { metadata ->
            metadata.guids()?.forEach { guid ->
                bookPositions.get(BookDetailsFragmentOnResumeRequestUpdate(guid))
            }
        }

        positionSyncService.get(BookDetailsFragmentOnResumeUploadPositions)
    }

    /**
     * Removing before adding keeps each listener registered at most once, since this runs on every
     * library update as well as from onViewCreated.
     */
    override fun onBookLibraryUpdated(bookLibrary: BookLibrary) {
        unregisterListenersRequiringMetadata()
        registerListenersRequiringMetadata()

        bookLibrary.removeAudiobookPlayerEventListener(songListController)
        bookLibrary.addAudiobookPlayerEventListener(songListController)

        updateAllViews(metadata)
    }

    /**
     * The binding is cleared first so callbacks that arrive during or after teardown return early
     * instead of touching detached views.
     */
    override fun onDestroyView() {
        _binding = null

        relatedItemsHelper.onDestroyView()

        // clear() disposes the subscriptions made in onViewCreated. The bag stays usable for the
        // next onViewCreated.
        viewDisposeBag.clear()

        super.onDestroyView()
    }

    override fun onDestroy() {
        // viewClosed is set before the listeners are removed, so callbacks fired during teardown
        // already return early.
        viewClosed = true

        bookLibrary.get()?.removeAudiobookPlayerEventListener(songListController)

        unregisterListenersRequiringMetadata()

        disposeBag.dispose()
        viewDisposeBag.dispose()

        super.onDestroy()
    }

    /**
     * Builds the rating dialog presenter once both the ratings provider and the event logger are
     * available. When the provider value is null, rateViewPresenter is left unchanged, and the
     * rate button then does nothing when tapped.
     */
    private fun configureRateViewPresenter(metadata: Metadata) {
        Single.zip(ratingsProvider.single, bookEventLogger.single) { first, second -> first.value to second }.subscribeBy(
            onSuccess = { (ratingsProvider, bookEventLogger) ->
                if (ratingsProvider != null) {
                    rateViewPresenter = RateViewPresenter(
                        ratingsProvider,
                        metadata,
                        bookEventLogger.value,
                        Provider.tokenProvider,
                    )
                }
            },
        )
    }

    /**
     * Registers the three format listeners and a position listener for each guid of the current
     * metadata. It does nothing while metadata is null, and callers run unregister first so
     * repeated calls do not stack registrations.
     */
    private fun registerListenersRequiringMetadata() {
        val metadata = metadata ?: return

        bookLoadingController.register(metadata, epubListener, audiobookListener, editionListener)

        for (guid in metadata.guids()) {
            bookPositions.get(BookDetailsFragmentRegisterListener(guid, this))
        }
    }

    /**
     * Removes whatever was registered for the metadata that is current at call time. It does
     * nothing while metadata is null.
     */
    private fun unregisterListenersRequiringMetadata() {
        val metadata = metadata ?: return

        bookLoadingController.unregister(metadata, epubListener, audiobookListener, editionListener)

        for (guid in metadata.guids()) {
            bookPositions.get(BookDetailsFragmentUnregisterListener(guid, this))
        }
    }

    /**
     * The rate presenter and the analytics event are set up only for the first metadata delivered;
     * later refreshes only redraw.
     */
    private fun loadMetadataWithAnalyticsCallback() {
        loadMetadata().subscribeBy(
            onSuccess = { metadata ->
                configureRateViewPresenter(metadata)
                bookEventLogger.get(BookDetailsFragmentLoadMetadataWithAnalyticsCallback(metadata))
            },
        )
    }

    /**
     * Returns a Single that succeeds with the first metadata found, while later results keep
     * updating the screen through the fetch functions. When there is no item guid, the Single
     * fails at once and the view state is left unchanged.
     */
    private fun loadMetadata(): Single<Metadata> {
        val guid = itemGuid
        if (guid == null) {
            return Single.error(Exception("no guid available"))
        }

        // The SingleSubject lets the fetch functions deliver only the first result to callers,
        // checked through hasValue.
        val subject = SingleSubject.create<Metadata>()

        setViewState(ViewState.LOADING)

        if (mediaKind != MediaKind.PODCAST) {
            fetchBookMetadata(guid, subject)
        } else {
            val podcastGuid = secondaryGuid ?: return Single.error(Exception("no podcast guid available"))
            fetchPodcastMetadata(guid, podcastGuid, subject)
        }

        return subject
    }

    /**
     * Follows the metadata stream for one book. DISK results redraw from the cached copy. The
     * first NETWORK answer redraws with metadataUpdated set and then ends the subscription. Error
     * state is shown only when no metadata has been loaded at all, so a cached copy stays on
     * screen after a failed network fetch.
     */
    private fun fetchBookMetadata(guid: Guid, firstLoadSubject: SingleSubject<Metadata>) {
        var metadataDisposable: Disposable? = null

        val disposable = metadataProvider.single.toObservable().flatMap { metadataProvider ->
            BookDetailsFragmentFetchBookMetadata(guid)(metadataProvider)
        }.doOnComplete {
            metadataDisposable?.dispose()
        }.subscribeBy(
            onNext = { metadataResult ->
                metadataResult.metadata?.let { metadata ->
                    this.metadata = metadata

                    unregisterListenersRequiringMetadata()
                    registerListenersRequiringMetadata()

                    // Only the first result completes the subject, because a SingleSubject takes
                    // one success.
                    if (!firstLoadSubject.hasValue()) {
                        firstLoadSubject.onSuccess(metadata)
                    }
                }

                when (metadataResult.source) {
                    ResultSource.DISK -> {
                        Log.debug { "Got local metadata: ${metadataResult.metadata?.guid}" }
                        metadata?.let { this.updateAllViews(it) }
                    }

                    ResultSource.NETWORK -> {
                        if (metadataResult.metadata == null || metadataResult.metadata == this.metadata) {
                            Log.debug { "Could not get remote metadata or metadata not updated." }
                            // With a disk copy already shown, a missing network result leaves the
                            // content visible instead of switching to the error view.
                            if (this.metadata == null) {
                                this.setViewState(ViewState.ERROR)
                            }
                        } else {
                            Log.debug { "Got remote metadata: ${metadataResult.metadata?.guid}" }
                        }

                        // Passing true lets the related-items helper treat this as refreshed data.
                        metadata?.let { this.updateAllViews(it, true) }
                        // The network answer is the last one this screen waits for, so the
                        // subscription is ended here.
                        metadataDisposable?.dispose()
                    }
                }
            },

            onError = { error ->
                if (this.metadata == null) {
                    Log.error(error)
                    this.setViewState(ViewState.ERROR)
                }
            },
        )

        // The disposable is stored after subscribe returns, and the callbacks above read it when
        // they run.
        metadataDisposable = disposable

        // The subscription is also kept in disposeBag, so onDestroy ends it if the network never
        // answers.
        disposeBag.add(disposable)
    }

    /**
     * Loads the whole podcast and picks the episode whose guid matches. Results are delivered on
     * the UI scheduler because they update views. Each emission of the podcast repeats the lookup.
     * An emission without the episode switches to the error state even if an earlier one found it.
     * When the provider has no value, the stream is empty and the screen stays in loading.
     */
    private fun fetchPodcastMetadata(episodeGuid: Guid, podcastGuid: Guid, firstLoadSubject: SingleSubject<Metadata>) {
        podcastProvider.single.toObservable().flatMap { podcastProvider ->
            podcastProvider.value?.podcast(podcastGuid) ?: Observable.empty()
        }.observeOn(UiScheduler.scheduler).subscribeBy(
            onNext = { podcast ->
                val episode = podcast.episodes?.firstOrNull { it.guid == episodeGuid }

                if (episode != null) {
                    metadata = episode

                    unregisterListenersRequiringMetadata()
                    registerListenersRequiringMetadata()

                    if (!firstLoadSubject.hasValue()) {
                        firstLoadSubject.onSuccess(episode)
                    }

                    updateAllViews(episode)
                } else {
                    setViewState(ViewState.ERROR)
                }
            },

            onError = { error ->
                if (this.metadata == null) {
                    Log.error(error)
                    this.setViewState(ViewState.ERROR)
                }
            },
        ).disposeIn(disposeBag)
    }

    /**
     * Creates the reading-list button controller once, and only after both metadata and the
     * library exist. Later redraws call update() on it instead of building it again.
     */
    private fun configureReadingList(binding: BooklibraryuiFragmentBookDetailsBinding) {
        if (readingListController != null) {
            return
        }

        val metadata = metadata ?: return
        val bookLibrary = bookLibrary.get() ?: return

        val readingListButton: LinearLayout = binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryReadingListButton
        val readingListLabel: TextView = binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryReadingListButtonLabel

        readingListController = ReadingListViewController(
            readingListButton,
            readingListLabel,
            bookLibrary,
            metadata,
            Provider.tokenProvider,
        )
    }

    /**
     * In track mode the reading-list button becomes an add-to-playlist button. The parent and
     * track guids are read when it is tapped, and the tap does nothing if either is missing.
     */
    private fun configureAddToPlaylist(binding: BooklibraryuiFragmentBookDetailsBinding) {
        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryReadingListButton.isSelected = false

        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryReadingListButtonLabel.text =
            getString(R.string.booklibraryui_secondary_add_to_playlist)

        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryReadingListButton.setOnClickListener {
            val parentGuid = itemGuid ?: return@setOnClickListener
            val trackGuid = secondaryGuid ?: return@setOnClickListener
            val fragment = AddToPlaylistFragment.create(parentGuid, trackGuid)
            openFragmentInCurrentBookLibraryTab(fragment)
        }
    }

    /**
     * Redraws the whole screen from the given metadata. Content state is set as soon as metadata
     * is non-null, but nothing is drawn without a context and a binding. The steps run in this
     * order: the mode-specific secondary button, the cover, the format buttons, the texts, the
     * details, related items and songs, ratings, overlays, and finally the dynamic and background
     * views.
     */
    private fun updateAllViews(
        optionalMetadata: Metadata?,
        metadataUpdated: Boolean = false,
    ) {
        val context = getContext() ?: return
        if (optionalMetadata != null) {
            setViewState(ViewState.CONTENT)
        }
        val binding = binding ?: return
        val metadata = optionalMetadata ?: return

        when (viewMode) {
            ViewMode.BOOK -> configureReadingList(binding)
            ViewMode.TRACK -> configureAddToPlaylist(binding)
        }

        // The cover view is resized before the image loads, so the image is requested at the exact
        // size it will be shown.
        coverDimensions(metadata)?.let { dimensions ->
            binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsCover.layoutParams.width = dimensions.width
            binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsCover.layoutParams.height = dimensions.height
            binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsCover.requestLayout()

            coverImageLoading?.loadCover(
                metadata.coverUrl,
                binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsCover,
                dimensions.width,
                dimensions.height,
            )
        }

        binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsListenButton.isVisible = isBookTypeAvailable(BookType.AUDIOBOOK, metadata)
        binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsReadButton.isVisible = isBookTypeAvailable(BookType.EPUB, metadata)

        // When the item also has an EPUB, the edition button uses the "read edition" label to tell
        // it apart from the plain read button.
        if (isBookTypeAvailable(BookType.EDITION, metadata)) {
            binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsEditionButton.isVisible = true
            if (metadata.hasEpub) {
                binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsEditionButtonText.setText(R.string.booklibraryui_read_edition)
            } else {
                binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsEditionButtonText.setText(R.string.booklibraryui_read)
            }
        } else {
            binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsEditionButton.isVisible = false
        }

        val publicationDate = metadata.upcomingPublicationDate()
        if (publicationDate != null) {
            // The date uses the device's locale date format from DateFormat.
            binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsUpcomingTitle.text = context.getString(R.string.booklibraryui_detail_upcoming_title, DateFormat.getDateFormat(context).format(publicationDate))
            binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsUpcomingTitle.visibility = View.VISIBLE
        } else {
            binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsUpcomingTitle.visibility = View.GONE
        }

        // The download button appears only in book mode and only when the item has something
        // downloadable.
        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButton.isVisible =
            metadata.hasAnyDownloads && viewMode == ViewMode.BOOK

        // Set text and visibility
        val detailViewStrings = detailViewStrings(viewMode, metadata, secondaryGuid)

        binding.booklibraryuiDetailCoverHeaderContainer.setTitleAuthorStrings(
            detailViewStrings.mainTitle,
            detailViewStrings.subTitle,
            null,
        )

        binding.bookDetailsDescription.text = detailViewStrings.description
        // When there is no review text but an article id exists, the description's review button
        // opens the article, and the review container keeps the visibility it had before. When
        // neither exists, both are hidden. When review text exists, the container is shown and its
        // own button links the article if there is one.
        if (detailViewStrings.review.isNullOrBlank()) {
            if (!detailViewStrings.articleId.isNullOrBlank()) {
                binding.bookDetailDescriptionReviewButton.visibility = View.VISIBLE
                binding.bookDetailDescriptionReviewButton.setOnClickListener {
                    articleOpener.openArticle(detailViewStrings.articleId)
                }
            } else {
                binding.bookDetailDescriptionReviewButton.visibility = View.GONE
                binding.bookDetailsReviewContainer.visibility = View.GONE
            }
        } else {
            binding.bookDetailsReview.text = detailViewStrings.review
            binding.bookDetailsReviewContainer.visibility = View.VISIBLE

            if (!detailViewStrings.articleId.isNullOrBlank()) {
                binding.bookDetailReviewReviewButton.visibility = View.VISIBLE
                binding.bookDetailReviewReviewButton.setOnClickListener {
                    articleOpener.openArticle(detailViewStrings.articleId)
                }
            } else {
                binding.bookDetailReviewReviewButton.visibility = View.GONE
            }
        }

        populateDetails(
            binding.bookDetailsDetailContainer,
            metadata,
            secondaryGuid,
            when (viewMode) {
                ViewMode.BOOK -> DetailListMode.DOUBLE
                ViewMode.TRACK -> DetailListMode.SINGLE
            },
        )

        // Related content exists only for SharedBookMetadata; other types hide both the list and
        // its spinner.
        if (metadata is SharedBookMetadata) {
            relatedItemsHelper.populateRelatedContent(
                binding.bookDetailsRelatedContainer,
                binding.bookDetailsRelatedSpinner.root,
                metadata.guids(),
                metadata.allRelated,
                metadataUpdated,
            )
        } else {
            binding.bookDetailsRelatedContainer.visibility = View.GONE
            binding.bookDetailsRelatedSpinner.root.visibility = View.GONE
        }

        // Songs are shown only for BookMetadata, and populateSongs skips them in track mode as
        // well.
        if (metadata is BookMetadata) {
            populateSongs(binding, metadata)
        } else {
            binding.bookDetailsSongsContainer.visibility = View.GONE
        }

        // Asks for a position refresh so the progress overlay follows the redraw.
        bookPositions.get(BookDetailsFragmentUpdateAllViewsRequestUpdate(metadata))

        ratingsProvider.get { ratingsProvider ->
            val showReviewCount = showReviewCount && metadata.upcomingPublicationDate() == null
            val rating = ratingsProvider.value?.rating(metadata)
            updateRateButton(binding.booklibraryuiDetailCoverHeaderContainer, showReviewCount, rating) {
                // Tapping opens the rating dialog with the user's current rating, or does nothing
                // while the presenter has not been created.
                rateViewPresenter?.present(activity, rating?.userRating)
            }
            if (showReviewCount) {
                updateReviewCount(binding.booklibraryuiDetailCoverHeaderContainer, rating?.summary)
            }
        }

        // When downloads are managed only through the actions menu, the whole secondary button row
        // is hidden.
        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryContainer.isGone = downloadManagementOnlyViaBookActions

        BookCoverOverlayHandler.updateCoverOverlay(
            metadata,
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiCoverOverlay.root,
            BookCoverOverlayProvider.Type.BOOK_DETAILS,
        )

        readingListController?.update()

        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryReadingListButtonBackground.background =
            DrawableProvider.detailSecondaryButtonBackground

        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButtonBackground.background =
            DrawableProvider.detailSecondaryButtonBackground

        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryRateButtonBackground.background =
            DrawableProvider.detailSecondaryButtonBackground

        updateTopBar(binding)

        updateDynamicViews()

        updateBackgroundCover(binding, metadata)
    }

    /**
     * With a transparent action bar the scroll view is pinned to the parent top, so content runs
     * under the bar. Otherwise the scroll view starts below the bar, which gets the default
     * background color.
     */
    private fun updateTopBar(binding: BooklibraryuiFragmentBookDetailsBinding) {
        val params = binding.booklibraryuiDetailScrollView.layoutParams as ConstraintLayout.LayoutParams
        if (hasTransparentActionBar) {
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            binding.booklibraryCustomActionBar.root.setBackgroundColor(Color.TRANSPARENT)
        } else {
            params.topToBottom = R.id.booklibrary_custom_action_bar
            binding.booklibraryCustomActionBar.root.setBackgroundColor(ColorProvider.defaultActionBarBackgroundColor)
        }
    }

    /**
     * A cheap refresh of download-dependent state: progress, the format buttons, the secondary
     * download button, and the actions menu while it is open. It runs after every library callback
     * and every load or open action, and it does nothing without a binding or metadata.
     */
    private fun updateDynamicViews() {
        val binding = binding ?: return
        val metadata = metadata ?: return

        val libraryEntries = bookLibrary.get().libraryEntries(metadata)

        downloadProgressTracker.updateDownloadProgress(binding.booklibraryuiDetailCoverHeaderContainer, metadata, libraryEntries)

        setButtonStates(binding, metadata, libraryEntries)
        updateSecondaryButtons(binding, metadata, libraryEntries)

        bookActionsMenuController?.let { controller ->
            readBooksListStore.get { controller.update(libraryEntries, metadata, it.value.isAnyCompleted(metadata.guids())) }
        }
    }

    /**
     * Sets the secondary download button to one of three states: all downloaded, downloading (tap
     * cancels), or not downloaded (tap starts every available format).
     */
    private fun updateSecondaryButtons(
        binding: BooklibraryuiFragmentBookDetailsBinding,
        metadata: Metadata,
        libraryEntries: Map<Guid, BookLibraryEntry>,
    ) {
        val bookTypes: Collection<BookType> = when (metadata) {
            is SharedBookMetadata -> metadata.bookTypes
            is PodcastEpisode -> listOf(BookType.AUDIOBOOK)
            else -> emptyList()
        }

        // Combined metadata has separate library entries for the audio and the text part.
        val allSelected = if (metadata is CombinedBookMetadata) {
            // A missing audio or text entry counts as downloaded. For example, a downloaded audio
            // entry and no text entry give true && true, so the button shows as selected.
            val audioDownloaded = metadata.audioLibraryEntry(libraryEntries)?.isDownloaded(listOf(BookType.AUDIOBOOK)) ?: true
            val textMetadata = metadata.textMetadata
            val textDownloaded = libraryEntries[textMetadata.guid]?.let { entry ->
                when {
                    textMetadata.hasEpub -> entry.isDownloaded(listOf(BookType.EPUB))
                    textMetadata.hasEdition -> entry.isDownloaded(listOf(BookType.EDITION))
                    else -> true
                }
            } ?: true
            audioDownloaded && textDownloaded
        } else {
            // With no entries, all() is true, so an item that has never been downloaded but has no
            // entries still shows as selected.
            libraryEntries.values.all { it.isDownloaded(bookTypes) }
        }

        // The handler captures the state of this refresh; every later refresh installs a new one.
        // Cancelling stops each entry and redraws at once instead of waiting for callbacks.
        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButton.setOnClickListener {
            if (allSelected) { /* Do nothing */ } else if (libraryEntries.values.any { it.isAnythingDownloading }) {
                libraryEntries.values.forEach { bookLoadingController.stopLoading(it) }
                updateDynamicViews()
            } else {
                loadEpubIfAvailable(metadata)
                loadAudiobookIfAvailable(metadata)
                loadEditionIfAvailable(metadata)
            }
        }

        // selected marks the fully downloaded state and activated marks the cancel state; they are
        // never both true.
        if (allSelected) {
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButton.isSelected = true
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButton.isActivated = false
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButtonLabel.text =
                resources.getString(R.string.booklibraryui_detail_secondary_download_selected)
        } else if (libraryEntries.values.any { it.isAnythingDownloading }) {
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButton.isSelected = false
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButton.isActivated = true
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButtonLabel.text =
                resources.getString(R.string.booklibraryui_detail_secondary_cancel_download)
        } else {
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButton.isSelected = false
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButton.isActivated = false
            binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryDownloadButtonLabel.text =
                resources.getString(R.string.booklibraryui_detail_secondary_download_unselected)
        }
    }

    /**
     * Loads the blurred background cover when the resource flag enables it. It is skipped when the
     * cover URL equals loadedBackgroundCoverUrl or when the cover size is unknown. The gradient
     * and the blurred view are made visible only once a load has been requested.
     */
    private fun updateBackgroundCover(binding: BooklibraryuiFragmentBookDetailsBinding, metadata: Metadata) {
        if (!resources.getBoolean(R.bool.booklibraryui_blurred_background_cover_enabled)) {
            return
        }

        val newCoverUrl = metadata.coverUrl
        if (newCoverUrl == loadedBackgroundCoverUrl) {
            return
        }

        val dimensions = coverDimensions(metadata) ?: return

        coverImageLoading?.loadBlurredCover(
            context,
            newCoverUrl,
            binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsBlurredCover,
            dimensions.width,
            dimensions.height,
        )

        binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsCoverGradient.visibility = View.VISIBLE
        binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsBlurredCover.visibility = View.VISIBLE
    }

    /**
     * Wires the listen, read and edition buttons and sets their enabled state. A format button is
     * enabled unless that format is downloading and no entry is presentable yet. For example, an
     * audiobook still downloading with no presentable entry disables listen. The shared progress
     * indicator uses INVISIBLE rather than GONE, so the layout does not shift.
     */
    private fun setButtonStates(
        binding: BooklibraryuiFragmentBookDetailsBinding,
        metadata: Metadata,
        libraryEntries: Map<Guid, BookLibraryEntry>,
    ) {
        val listenDownloading = libraryEntries.values.any { it.audiobookState == BookLibraryEntry.State.DOWNLOADING }
        val listenEnabled = libraryEntries.values.any { it.audiobookPresentationState == BookLibraryEntry.PresentationState.PRESENTABLE }

        binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsListenButton.also {
            it.setOnClickListener {
                // In book mode the whole audiobook opens; in track mode playback starts at the
                // track from secondaryGuid.
                if (viewMode == ViewMode.BOOK) {
                    openAudiobook(metadata)
                } else if (secondaryGuid != null) {
                    val trackGuid = secondaryGuid ?: return@setOnClickListener
                    openAudiobook(trackGuid)
                } else {
                    Log.warn { "Track id not available" }
                }
            }

            if (listenDownloading) {
                it.isEnabled = listenEnabled
            } else {
                it.isEnabled = true
            }
        }

        val readDownloading = libraryEntries.values.any { it.epubState == BookLibraryEntry.State.DOWNLOADING }
        val readEnabled = libraryEntries.values.any { it.epubPresentationState == BookLibraryEntry.PresentationState.PRESENTABLE }

        binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsReadButton.also {
            it.setOnClickListener {
                openEpub(metadata)
            }

            if (readDownloading) {
                it.isEnabled = readEnabled
            } else {
                it.isEnabled = true
            }
        }

        val editionDownloading = libraryEntries.values.any { it.editionState == BookLibraryEntry.State.DOWNLOADING }
        val editionEnabled = libraryEntries.values.any { it.editionPresentationState == BookLibraryEntry.PresentationState.PRESENTABLE }

        binding.booklibraryuiDetailCoverHeaderContainer.bookDetailsEditionButton.also {
            it.setOnClickListener {
                openEdition(metadata)
            }

            if (editionDownloading) {
                it.isEnabled = editionEnabled
            } else {
                it.isEnabled = true
            }
        }

        binding.booklibraryuiDetailCoverHeaderContainer.booklibraryuiDetailSecondaryProgress.visibility =
            if (listenDownloading || readDownloading || editionDownloading) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The controller is stored at once, so onDidCloseDialog and updateDynamicViews can reach it.
     * It is filled in by a callback object once both the read-books store and the library are
     * available. Nothing happens without an activity or metadata.
     */
    private fun openBookActionsMenu() {
        val activity = activity ?: return
        val metadata = metadata ?: return

        bookActionsMenuController = BookActionsMenuController(bookActionsListener).also { controller ->
            Single.zip(readBooksListStore.single, bookLibrary.single) { readBooksListStore, bookLibrary ->
                BookDetailsFragmentOpenBookActionsMenu(metadata, controller, activity)(readBooksListStore, bookLibrary)
            }.subscribeBy()
        }
    }

    /**
     * The load helpers act only when the item has the format. The open helpers below do not check,
     * and leave that to the loading controller. All of them redraw the dynamic views right away.
     */
    private fun loadEpubIfAvailable(metadata: Metadata) {
        if (metadata.hasEpub) {
            bookLoadingController.loadEpub(metadata)
            updateDynamicViews()
        }
    }

    private fun openEpub(metadata: Metadata) {
        bookLoadingController.openEpub(metadata, activity)
        updateDynamicViews()
    }

    private fun loadAudiobookIfAvailable(metadata: Metadata) {
        if (metadata.hasAudio) {
            bookLoadingController.loadAudiobook(metadata)
            updateDynamicViews()
        }
    }

    private fun openAudiobook(metadata: Metadata) {
        bookLoadingController.openAudiobook(metadata, activity)
        updateDynamicViews()
    }

    private fun loadEditionIfAvailable(metadata: Metadata) {
        if (metadata.hasEdition) {
            bookLoadingController.loadEdition(metadata)
            updateDynamicViews()
        }
    }

    private fun openEdition(metadata: Metadata) {
        bookLoadingController.openEdition(metadata, activity)
        updateDynamicViews()
    }

    /**
     * The state is stored only when a view exists, so calls made before onCreateView neither
     * change the saved state nor show anything.
     */
    private fun setViewState(viewState: ViewState) {
        val binding = binding ?: return
        this.viewState = viewState
        updateViewsWithViewState(
            viewState,
            null,
            binding.booklibraryuiBookDetailLoading.root,
            binding.booklibraryuiBookDetailLoadingError.root,
        )
    }

    /**
     * Builds a library-entry listener bound to one format. Most callbacks return early once
     * viewClosed is set, and otherwise refresh the dynamic views. When an entry becomes
     * presentable or finishes loading, a pending open for this format is started through the
     * loading controller.
     */
    private fun libraryEntryListener(type: BookType) = object : BookLibraryEntry.Listener {
        override fun onLoadWillStart(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            Log.debug { "" }

            if (viewClosed) {
                return
            }

            updateDynamicViews()
        }

        override fun onLoadDidStart(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            Log.debug { "" }

            updateDynamicViews()
        }

        override fun onLoadStartFailed(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            Log.debug { "" }

            if (viewClosed) {
                return
            }

            // A failure to start a download is always reported with a toast, whatever the cause.
            Toast.makeText(getContext(), R.string.booklibraryui_could_not_start_download, Toast.LENGTH_LONG).show()

            updateDynamicViews()
        }

        override fun onChangedPresentationState(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            Log.debug { "" }

            if (viewClosed) {
                return
            }

            val metadata = metadata ?: return

            bookLoadingController.startOpeningBookIfPending(bookLibraryEntry, metadata, type, activity)

            updateDynamicViews()
        }

        override fun onDownloadProgress(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            Log.verbose { "" }

            if (viewClosed) {
                return
            }

            updateDynamicViews()
        }

        override fun onLoadCompleted(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            Log.debug { "" }

            if (viewClosed) {
                return
            }

            val metadata = metadata ?: return

            bookLoadingController.startOpeningBookIfPending(bookLibraryEntry, metadata, type, activity)

            updateDynamicViews()
        }

        override fun onLoadStopped(bookLibraryEntry: BookLibraryEntry, userInfo: Any?) {
            Log.debug { "" }

            if (viewClosed) {
                return
            }

            updateDynamicViews()
        }

        override fun onLoadFailed(bookLibraryEntry: BookLibraryEntry, failureReason: FailureReason, userInfo: Any?) {
            Log.warn { "$bookLibraryEntry: $failureReason" }

            if (viewClosed) {
                return
            }

            // Failure reasons that map to null show no toast, but the views are still refreshed.
            errorToastMessage(failureReason)?.let { toastMessage ->
                Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show()
            }

            updateDynamicViews()
        }
    }

    /**
     * Chooses the toast text for a failed load. Entitlement and access failures return null and
     * show nothing. MissingMetadata is matched by type with is, and it shares the generic failure
     * text with the download, network and other failures. NotFound has its own text.
     */
    private fun errorToastMessage(failureReason: FailureReason): Int? = when (failureReason) {
        FailureReason.NoEntitlements -> {
            null
        }

        FailureReason.NoAccess -> {
            null
        }

        is FailureReason.MissingMetadata,
        FailureReason.BookDownloadFailed,
        FailureReason.Network,
        FailureReason.Other,
        -> {
            R.string.booklibraryui_download_failed
        }

        FailureReason.NotFound -> {
            R.string.booklibraryui_download_failed_not_found
        }
    }

    /**
     * Fills the song list in book mode only. It passes the entry's existing audiobook player, or
     * null when there is none, and skips the list when the cover size is unknown.
     */
    private fun populateSongs(binding: BooklibraryuiFragmentBookDetailsBinding, book: BookMetadata) {
        if (viewMode == ViewMode.TRACK) {
            return
        }

        val player = bookLibrary.get()?.getOrCreateLibraryEntry(book)?.existingAudiobookPlayer()
        val dimensions = coverDimensions(metadata)
        val resources = resources
        val layoutInflater = layoutInflater

        if (dimensions != null && resources != null && layoutInflater != null) {
            songListController.populateSongs(
                binding.bookDetailsSongsContainer,
                book,
                dimensions,
                resources,
                layoutInflater,
                player,
                coverInfoProvider.get(),
            )
        }
    }

    /**
     * Opens the tapped track as a track detail screen under the current item, keeping the item's
     * media kind.
     */
    private fun showDetailsForTrack(trackGuid: Guid) {
        val parentMetadata = metadata ?: return
        openFragmentInCurrentBookLibraryTab(
            createTrackDetailsFragment(parentMetadata.guid, trackGuid, parentMetadata.kind),
        )
    }

    override val actionBarId: Int? = null
    override val actionBarTitle: String? = null

    /**
     * The factories fill the argument keys read by the getters above. Book screens store the item
     * guid and book mode; the kind is stored only when given. Track screens store the album as
     * item, the track as secondary, and track mode. Podcast screens store the episode as item, the
     * podcast as secondary, the PODCAST kind and book mode.
     */
    companion object {
        fun createBookDetailsFragment(guid: Guid, kind: MediaKind? = null): BookDetailsFragment {
            val frag = BookDetailsFragment()

            val bundle = Bundle()
            bundle.putParcelable("itemguid", guid)
            kind?.let { bundle.putInt("mediakind", it.ordinal) }
            bundle.putInt("detailmode", ViewMode.BOOK.ordinal)

            frag.arguments = bundle
            return frag
        }

        fun createTrackDetailsFragment(albumGuid: Guid, trackGuid: Guid, kind: MediaKind): BookDetailsFragment {
            val frag = BookDetailsFragment()

            val bundle = Bundle()
            bundle.putParcelable("itemguid", albumGuid)
            bundle.putParcelable("secondaryguid", trackGuid)
            bundle.putInt("mediakind", kind.ordinal)
            bundle.putInt("detailmode", ViewMode.TRACK.ordinal)

            frag.arguments = bundle
            return frag
        }

        fun createPodcastDetailsFragment(podcastGuid: Guid, episodeGuid: Guid): BookDetailsFragment {
            val frag = BookDetailsFragment()

            val bundle = Bundle()
            bundle.putParcelable("itemguid", episodeGuid)
            bundle.putParcelable("secondaryguid", podcastGuid)
            bundle.putInt("mediakind", MediaKind.PODCAST.ordinal)
            bundle.putInt("detailmode", ViewMode.BOOK.ordinal)

            frag.arguments = bundle
            return frag
        }
    }

    /**
     * Stored in the arguments by ordinal, so reordering the constants changes how existing
     * arguments are read back.
     */
    enum class ViewMode {
        BOOK,
        TRACK,
    }
}

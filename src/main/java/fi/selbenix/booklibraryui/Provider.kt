/*
 * Holds the library UI's shared dependencies in one process-wide singleton that other code reads
 * by property. Host code calls configure first, which sets the required token, analytics and
 * book-loading services along with the optional hooks. Reading any lateinit property before that
 * call throws UninitializedPropertyAccessException. The many ProviderSingleWrapper and
 * ProviderCurrentValueWrapper fields are created empty when the object initializes, and this
 * object never puts values into them, so whatever supplies them must do so through the wrappers.
 * The binding providers are fixed aliases of their own objects and need no configuration.
 */
package fi.selbenix.booklibraryui

import androidx.media3.datasource.DataSource

import fi.selbenix.booklibraryui.analytics.AnalyticsLogger
import fi.selbenix.booklibraryui.analytics.BookEventLogger
import fi.selbenix.booklibraryui.analytics.EditionsEventLogger
import fi.selbenix.booklibraryui.audiobooks.AudiobookLibrary
import fi.selbenix.booklibraryui.audiobooks.CoverImageStore
import fi.selbenix.booklibraryui.audiobooks.DrmSessionManagerFactory
import fi.selbenix.booklibraryui.audiobooks.MediaItemProvider
import fi.selbenix.booklibraryui.audiobooks.OfflineLicenseStore
import fi.selbenix.booklibraryui.audiobooks.PlayingNotificationBuilder
import fi.selbenix.booklibraryui.binding.ColorProvider
import fi.selbenix.booklibraryui.binding.ColorStateListProvider
import fi.selbenix.booklibraryui.binding.DrawableProvider
import fi.selbenix.booklibraryui.binding.FontProvider
import fi.selbenix.booklibraryui.controllers.BookLoadingController
import fi.selbenix.booklibraryui.controllers.BookPositions
import fi.selbenix.booklibraryui.controllers.LibraryFilterController
import fi.selbenix.booklibraryui.feed.AppContentProvider
import fi.selbenix.booklibraryui.feed.CompositionProvider
import fi.selbenix.booklibraryui.feed.PodcastProvider
import fi.selbenix.booklibraryui.imageloading.CoverImageLoading
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.metadata.BookMetadataProvider
import fi.selbenix.booklibraryui.model.ItemProvider
import fi.selbenix.booklibraryui.playlists.PlaylistStore
import fi.selbenix.booklibraryui.position.PositionSyncService
import fi.selbenix.booklibraryui.ratings.RatingsProvider
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore
import fi.selbenix.booklibraryui.readinglist.ReadingListController
import fi.selbenix.booklibraryui.recommendations.CompositionRecommendationsFetch
import fi.selbenix.booklibraryui.search.SearchResultsProvider
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.analytics.LibraryEventLogger
import fi.selbenix.common.appconfig.AppconfigStore
import fi.selbenix.common.appconfig.BooksConfig
import fi.selbenix.common.promise.ProviderCurrentValueWrapper
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.shared.TokenProvider

object Provider {
    /**
     * These four point at singleton objects of the same names, so they can be used before
     * configure is ever called.
     */
    val colorProvider: ColorProvider = ColorProvider
    val fontProvider: FontProvider = FontProvider
    val colorStateListProvider: ColorStateListProvider = ColorStateListProvider
    val drawableProvider: DrawableProvider = DrawableProvider

    /**
     * The setters are private, so configure is the only way these lateinit fields get values, and
     * a second configure call replaces every one of them.
     */
    lateinit var tokenProvider: TokenProvider
        private set
    lateinit var analyticsLogger: AnalyticsLogger
        private set
    lateinit var bookLoadingController: BookLoadingController
        private set
    lateinit var articleOpener: ArticleOpener
        private set
    /**
     * Configure always assigns a new BindingOverrideAdapterFactoryImpl, even when no factory is
     * passed, so this field is initialized whenever configure has run.
     */
    internal lateinit var bindingOverrideAdapterFactory: BindingOverrideAdapterFactoryImpl
        private set
    /**
     * These three stay null unless configure receives them. Calling configure again without them
     * resets them to null, so readers must handle null on every access.
     */
    var categoryListIconProvider: CategoryListIconProvider? = null
        private set
    var coverOverlayProvider: BookCoverOverlayProvider? = null
        private set
    var navigationDelegate: LibraryNavigationDelegate? = null
        private set

    /**
     * Each wrapper is one final instance for the life of the process, so only what it wraps can
     * change, never the field itself.
     */
    val bookLibraryController = ProviderSingleWrapper<BookLibraryController>()
    internal val bookPositions = ProviderSingleWrapper<BookPositions>()
    val eventLogger = ProviderSingleWrapper<Optional<LibraryEventLogger>>()
    val bookEventLogger = ProviderSingleWrapper<Optional<BookEventLogger>>()
    val readingListController = ProviderSingleWrapper<ReadingListController>()
    val ratingsProvider = ProviderSingleWrapper<Optional<RatingsProvider>>()
    internal val lastAccessedStore = ProviderSingleWrapper<LastAccessedStore>()
    val positionSyncService = ProviderSingleWrapper<Optional<PositionSyncService>>()
    internal val readBooksListStore = ProviderSingleWrapper<Optional<ReadBooksListStore>>()
    val recommendationsFetch = ProviderSingleWrapper<Optional<CompositionRecommendationsFetch>>()
    val libraryFilterController = ProviderSingleWrapper<LibraryFilterController>()
    /**
     * This is the only field that uses ProviderCurrentValueWrapper instead of
     * ProviderSingleWrapper.
     */
    val bookLibraryAppconfig = ProviderCurrentValueWrapper<Optional<BookLibraryAppconfig>>()
    val bookLibraryCategories = ProviderSingleWrapper<BookLibraryCategories>()
    val bookMetadataProvider = ProviderSingleWrapper<BookMetadataProvider>()
    val relatedItemsProcessor = ProviderSingleWrapper<Optional<RelatedItemsProcessor>>()
    internal val playlistStore = ProviderSingleWrapper<Optional<PlaylistStore>>()
    internal val coverInfoProvider = ProviderSingleWrapper<CoverInfoProvider>()
    val itemProvider = ProviderSingleWrapper<ItemProvider>()
    val bookOpening = ProviderSingleWrapper<Optional<BookOpening>>()
    internal val reviewPrompt = ProviderSingleWrapper<Optional<ReviewPrompt>>()
    val appconfigStore = ProviderSingleWrapper<AppconfigStore<BooksConfig>>()
    val compositionProvider = ProviderSingleWrapper<CompositionProvider>()
    val searchResultsProvider = ProviderSingleWrapper<SearchResultsProvider>()
    val appContentProvider = ProviderSingleWrapper<AppContentProvider>()
    val bookLibrary = ProviderSingleWrapper<BookLibrary>()
    internal val podcastProvider = ProviderSingleWrapper<Optional<PodcastProvider>>()
    internal val coverImageLoading = ProviderSingleWrapper<CoverImageLoading>()
    val editionsEventLogger = ProviderSingleWrapper<EditionsEventLogger>()
    val audiobookLibrary = ProviderSingleWrapper<AudiobookLibrary>()
    val cacheDataSourceFactory = ProviderSingleWrapper<DataSource.Factory>()
    val mediaItemProvider = ProviderSingleWrapper<MediaItemProvider>()
    internal val offlineLicenseStore = ProviderSingleWrapper<OfflineLicenseStore>()
    internal val drmSessionManagerFactory = ProviderSingleWrapper<DrmSessionManagerFactory>()
    internal val coverImageStore = ProviderSingleWrapper<CoverImageStore>()
    val playingNotificationBuilder = ProviderSingleWrapper<PlayingNotificationBuilder>()

    /**
     * Assigns every configurable field in one pass, with no check for an earlier call. The three
     * parameters without defaults go straight into lateinit fields with no fallback.
     */
    fun configure(
        tokenProvider: TokenProvider,
        analyticsLogger: AnalyticsLogger,
        bookLoadingController: BookLoadingController,
        articleOpener: ArticleOpener? = null,
        navigationDelegate: LibraryNavigationDelegate? = null,
        coverOverlayProvider: BookCoverOverlayProvider? = null,
        categoryListIconProvider: CategoryListIconProvider? = null,
        bindingOverrideAdapterFactory: BindingOverrideAdapterFactory? = null,
    ) {
        this.tokenProvider = tokenProvider
        this.analyticsLogger = analyticsLogger
        this.bookLoadingController = bookLoadingController
        // A null opener is replaced by a logging no-op, so articleOpener is always initialized
        // after configure even though the parameter is optional.
        this.articleOpener = articleOpener ?: defaultArticleOpener()
        this.navigationDelegate = navigationDelegate
        this.coverOverlayProvider = coverOverlayProvider
        this.categoryListIconProvider = categoryListIconProvider
        // The wrapper is built from the argument even when that argument is null.
        this.bindingOverrideAdapterFactory = BindingOverrideAdapterFactoryImpl(bindingOverrideAdapterFactory)
    }

    /**
     * Returns a new anonymous ArticleOpener on each call, and its openArticle only writes a debug
     * log with the requested id.
     */
    private fun defaultArticleOpener(): ArticleOpener {
        return object : ArticleOpener {
            override fun openArticle(id: String) {
                Log.debug { "Attempted to open article with id '$id', but no article opener has been set." }
            }
        }
    }
}

/*
 * Builds the whole audiobook object graph from one library directory and hands back the finished
 * AudiobookLibrary. Construction order follows the dependencies: the shared download queue and
 * cover store come first, then the media download manager and cache, then DRM and license
 * handling, then track state and metadata, and the library itself comes last. Most of these
 * objects are also put into Provider slots as they are built, which is how the playback service
 * and notification code reach them later. The legacy cover image migration is wired in only when
 * the old cover directory exists on disk.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import androidx.media3.datasource.cache.CacheDataSource
import fi.selbenix.ads.AdManager
import fi.selbenix.booklibraryui.AdsPrivateApi
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.coroutines.UrlAsyncFactory
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownloadQueue
import fi.selbenix.rxjava.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executors

/**
 * Each call builds fresh stores and a fresh single-thread executor, and calls set on the same
 * Provider slots again. Every storage directory is derived from libraryLocation through
 * FileProvider, so pointing it elsewhere moves covers, licenses, track contents and metadata
 * together.
 */
fun createAudiobookLibrary(
    context: Context,
    adManager: AdManager,
    tokenProvider: TokenProvider,
    externalUrlProvider: ExternalUrlProvider,
    libraryLocation: File = context.filesDir,
): AudiobookLibrary {
    // Only the audiobooks root is passed to the library; the subdirectories below are handed
    // straight to the stores that own them.
    val audiobooksDirectory = FileProvider.audiobooksDirectory(libraryLocation)

    // This one queue is shared by both cover image stores, the playback URL fetch and the license
    // store's UrlAsyncFactory, so all their network work funnels through the same named queue.
    val downloadQueue =
        URLDownloadQueue(
            name = "fi.selbenix.audiobooks.downloads",
            context = context,
            urlDownloadFactory = AdsPrivateApi.appdataNetworking(adManager),
        )
    val uiExecutor = ExecutorPool.uiExecutor
    val fsExecutor = ExecutorPool.fsExecutor
    val cpuExecutor = ExecutorPool.cpuExecutor

    // This executor is used only as the license store's background executor, so that work runs one
    // task at a time and stays off the shared pools.
    val encryptionExecutor = Executors.newSingleThreadExecutor()
    // The current cover store is published through Provider before anything else needs it, and it
    // is also passed into migrations, the track store, the audiobook factory and the notification
    // builder.
    val coverImageStore =
        CoverImageStore(
            context = context,
            coverImageDirectory = FileProvider.coverImageDirectory(libraryLocation),
            downloadTempDirectory = FileProvider.downloadTempDirectory(libraryLocation),
            downloadQueue = downloadQueue,
        ).also {
            Provider.coverImageStore.set(it)
        }

    // If the legacy cover directory is missing, the value is null and the library gets no
    // migrations. Otherwise a second CoverImageStore reads the legacy directory while sharing the
    // temp directory and download queue, so Migrations can move images from the old store into the
    // new one.
    val maybeMigrations =
        FileProvider.legacyCoverImageDirectory(libraryLocation)
            .takeIf(File::exists)
            ?.let { legacyCoverImageDirectory ->
                Migrations(
                    legacyCoverImageStore =
                        CoverImageStore(
                            context = context,
                            coverImageDirectory = legacyCoverImageDirectory,
                            downloadTempDirectory =
                                FileProvider.downloadTempDirectory(
                                    dir = libraryLocation,
                                ),
                            downloadQueue = downloadQueue,
                        ),
                    legacyCoverImageDir = legacyCoverImageDirectory,
                    coverImageStore = coverImageStore,
                )
            }

    // The factory returns a triple: the download manager, the upstream data source factory and the
    // cache that holds downloaded track contents.
    val (downloadManager, dataSourceFactory, cache) =
        DownloadManagerFactory.create(
            context = context,
            trackContentsDirectory = FileProvider.trackContentsDirectory(dir = libraryLocation),
        )
    // The DRM factory gets the plain upstream data source factory, not the cache-backed one built
    // below.
    val drmSessionManagerFactory =
        DrmSessionManagerFactory(externalUrlProvider, dataSourceFactory).also {
            Provider.drmSessionManagerFactory.set(it)
        }
    // With a null write sink, this cache data source serves reads from the download cache and
    // falls back to upstream on a miss, but it never writes anything back. The cache is therefore
    // filled only by the download manager.
    val cacheDataSourceFactory =
        CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setCacheWriteDataSinkFactory(null) // disables caching
            .also {
                Provider.cacheDataSourceFactory.set(it)
            }

    // Playback URLs are fetched with the shared token provider through the same download queue
    // used for covers.
    val playbackUrlFetch =
        PlaybackUrlFetch(
            tokenProvider = tokenProvider,
            downloadQueue = downloadQueue,
        )

    val offlineLicenseStore =
        OfflineLicenseStore(
            context = context,
            licenseDirectory = FileProvider.licenseDirectory(dir = libraryLocation),
            dataSourceFactory = cacheDataSourceFactory,
            drmSessionManagerFactory = drmSessionManagerFactory,
            tokenProvider = tokenProvider,
            backgroundExecutor = encryptionExecutor,
            mainThreadExecutor = uiExecutor,
            urlAsyncFactory = UrlAsyncFactory(downloadQueue),
        ).also {
            Provider.offlineLicenseStore.set(it)
        }

    // Offline track management joins downloads, URL lookup and licenses; its scheduler wraps the
    // UI executor.
    val offlineTrackManager =
        OfflineTrackManager(
            downloadManager = downloadManager,
            playbackUrlFetch = playbackUrlFetch,
            offlineLicenseStore = offlineLicenseStore,
            scheduler = Schedulers.from(uiExecutor),
        )

    // Track state combines the persisted download index with the live stream of offline track
    // events.
    val trackStateStore =
        TrackStates(
            downloadIndex = downloadManager.downloadIndex,
            offlineTrackEventsObservable = offlineTrackManager.offlineTrackEvents,
        )

    // The license store's forced-renewal signal is passed in, so the track store can react when a
    // license is renewed outside its own calls.
    val trackStore =
        TrackStore(
            trackStates = trackStateStore,
            metadataStore =
                TrackMetadataStore(
                    trackMetadataContentsDirectory =
                        FileProvider.trackMetadataContentsDirectory(
                            dir = libraryLocation,
                        ),
                    albumMetadataContentsDirectory =
                        FileProvider.albumMetadataContentsDirectory(
                            dir = libraryLocation,
                        ),
                    backgroundExecutor = fsExecutor,
                ),
            coverImageStore = coverImageStore,
            offlineTrackManager = offlineTrackManager,
            forceLicenseRenewalListener = offlineLicenseStore.licenseForceRenewed,
        )

    // The media item provider is not kept in a local variable; it is reachable only through
    // Provider.
    Provider.mediaItemProvider.set(
        MediaItemProvider(
            trackStore = trackStore,
            downloadIndex = downloadManager.downloadIndex,
            playbackUrlFetch = playbackUrlFetch,
            offlineLicenseStore = offlineLicenseStore,
            backgroundExecutor = cpuExecutor,
            dataSourceFactory = cacheDataSourceFactory,
        ),
    )

    // The library is constructed only after the track store exists, because both the library and
    // its AudiobookFactory take it.
    return AudiobookLibrary(
        audiobooksDirectory = audiobooksDirectory,
        audiobookFactory =
            AudiobookFactory(
                trackStore = trackStore,
                coverImageStore = coverImageStore,
            ),
        fileSystemExecutor = fsExecutor,
        mainThreadExecutor = uiExecutor,
        context = context,
        trackStore = trackStore,
        migrations = maybeMigrations,
    ).also { audiobookLibrary ->
        audiobookLibrary.addPlayerAnalyticsEventListener(BillingAnalyticsLogger(adManager))
        // Blur work is split between the UI and CPU executors.
        Blur.configure(uiExecutor, cpuExecutor)
        Provider.playingNotificationBuilder.set(
            PlayingNotificationBuilder(
                mainThreadExecutor = uiExecutor,
                backgroundExecutor = cpuExecutor,
                coverImageStore = coverImageStore,
            ),
        )
        // The library goes into Provider last, after its analytics listener and the notification
        // builder are set up.
        Provider.audiobookLibrary.set(audiobookLibrary)
    }
}

/*
 * Builds the media3 download stack for audiobook tracks. It pairs a Cronet-backed HTTP data source
 * factory with an on-disk SimpleCache in trackContentsDirectory and a DownloadManager that writes
 * into that cache. The cache and the manager share one StandaloneDatabaseProvider. The factory and
 * cache are returned with the manager, so callers can read downloaded data through the same cache.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.cronet.CronetDataSource
import androidx.media3.exoplayer.offline.DownloadManager
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.chromium.net.CronetEngine

@OptIn(UnstableApi::class)
object DownloadManagerFactory {
    fun create(context: Context, trackContentsDirectory: File): Triple<DownloadManager, HttpDataSource.Factory, Cache> {
        val databaseProvider = StandaloneDatabaseProvider(context)
        // Cronet callbacks run on a dedicated single-thread executor.
        val httpDataSourceFactory = CronetDataSource.Factory(
            CronetEngine.Builder(context).build(),
            Executors.newSingleThreadExecutor()
        )
        // With NoOpCacheEvictor, downloaded tracks are never evicted automatically and stay until
        // they are removed.
        val cache = SimpleCache(trackContentsDirectory, NoOpCacheEvictor(), databaseProvider)
        // The Executor(Runnable::run) argument runs download tasks directly on the thread that
        // submits them, with no separate pool.
        val downloadManager = DownloadManager(
            context,
            databaseProvider,
            cache,
            httpDataSourceFactory,
            Executor(Runnable::run),
        ).apply {
            // Only one track downloads at a time, and the rest wait queued.
            maxParallelDownloads = 1
        }

        return Triple(downloadManager, httpDataSourceFactory, cache)
    }
}

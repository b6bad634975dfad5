/*
 * Builds the single AudiobookLibrary for the process and keeps it in library. It first empties and
 * recreates a temporary deletion directory under the library location. It then connects a download
 * queue that runs one download at a time, the shared UI, file and CPU executors, an optional local
 * HTTP server and a factory to the library. Last, it configures notifications and cover rendering
 * helpers. The library field is set only at the end, so it reads null until one initializeLibrary
 * call has returned.
 */
package fi.selbenix.audiobooks

import android.annotation.SuppressLint
import android.content.Context
import fi.selbenix.ads.AdManager
import fi.selbenix.common.DebugUtils
import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.urldownload.URLDownloadQueue
import java.io.File

object AudiobookLibraryProvider {
    /**
     * The suppression is needed because the stored library is given a Context. A second
     * initializeLibrary call replaces this reference and does not reuse the earlier library.
     */
    @SuppressLint("StaticFieldLeak")
    var library: AudiobookLibrary? = null
        private set

    fun initializeLibrary(
        context: Context,
        adManager: AdManager,
        libraryLocation: File = context.filesDir
    ): AudiobookLibrary {
        DimensionProvider.configure(context)

        val audiobooksDirectory = FileProvider.audiobooksDirectory(libraryLocation)
        val deletionTempDirectory = FileProvider.deletionTempDirectory(libraryLocation)

        // Deleting first removes leftovers from an earlier run. If the directory cannot be
        // recreated, the failure is only logged and setup carries on.
        Helpers.deleteDirectory(deletionTempDirectory)
        if (!(deletionTempDirectory.exists() || deletionTempDirectory.mkdirs())) {
            Log.error(
                "Couldn't create temp directory '${deletionTempDirectory.absolutePath}'."
            )
        }

        // Only dump the directory contents at the most verbose log level
        if (Log.level >= 5) {
            DebugUtils.printContentsOfDirectory(audiobooksDirectory)
        }

        val downloadQueue = URLDownloadQueue(
            "fi.selbenix.audiobooks.downloads",
            context,
            AdsPrivateApi.appdataNetworking(adManager)
        )
        downloadQueue.setMaxConcurrentDownloads(1)

        val uiExecutor = ExecutorPool.getUiExecutor()
        val fsExecutor = ExecutorPool.getFsExecutor()
        val cpuExecutor = ExecutorPool.getCpuExecutor()
        val audiobookHttpServer = AudiobookFileHttpServer.start(context)
        val audiobookFactory = AudiobookFactory(
            downloadQueue, uiExecutor, fsExecutor, audiobookHttpServer,
            TocUpdateBroadcaster(
                context
            )
        )
        val audiobookLibrary = AudiobookLibrary(
            audiobooksDirectory, deletionTempDirectory, audiobookFactory, fsExecutor,
            uiExecutor, context
        )
        // The server and the library each depend on the other, so the server receives the library
        // only after both exist. When start returns null, setup continues without a server.
        if (audiobookHttpServer != null) {
            audiobookHttpServer.setAudiobookLibrary(audiobookLibrary)
        }
        audiobookLibrary.addPlayerAnalyticsEventListener(BillingAnalyticsLogger(adManager))

        NotificationUtils.configureNotificationChannel(context)
        PlayingNotificationBuilder.configure(uiExecutor, cpuExecutor)
        if (context.resources.getBoolean(
                R.bool.audiobooks_blurred_background_cover_enabled
            )
        ) {
            Blur.configure(uiExecutor, cpuExecutor)
        }

        library = audiobookLibrary

        return audiobookLibrary
    }
}

package fi.selbenix.audiobooks

import fi.selbenix.common.Assertions
import fi.selbenix.common.Guid
import fi.selbenix.common.files.AtomicFileDataStore
import fi.selbenix.common.interfaces.IUrlDownloadQueue

import java.io.File
import java.util.concurrent.Executor

/**
 * Manages the factory for Audiobook domain objects. The factory doesn't own or manage the
 * lifecycle of the Audiobook domain objects it creates.
 */
class AudiobookFactory(
        private val urlDownloadQueue: IUrlDownloadQueue,
        private val mainThreadExecutor: Executor,
        private val fileSystemExecutor: Executor,
        private val httpServer: AudiobookFileHttpServer?,
        private val tocUpdateBroadcaster: TocUpdateBroadcaster
) {

    private fun newAtomicFileDataStore(bookDirectory: File): AtomicFileDataStore {
        return AtomicFileDataStore(FileProvider.metadataFile(bookDirectory))
    }

    /**
     * Temp and contents directories are both derived from the book's own directory.
     */
    private fun newLoaderFactory(dir: File): LoaderFactory {
        return LoaderFactory(
                FileProvider.downloadTempDirectory(dir),
                FileProvider.contentsDirectory(dir),
                urlDownloadQueue,
                mainThreadExecutor,
                fileSystemExecutor
        )
    }

    /**
     * Loads an audiobook from the supplied directory.
     *
     * @param dir the directory to load the book from.
     *
     * @return a loaded Audiobook domain object or null if loading failed.
     */
    fun loadAudiobook(dir: File): Audiobook? {
        // Reads metadata from disk, so this must not run on the main thread.
        Assertions.assertNotMainThread()
        // Null when no metadata can be read from the store; no Audiobook is built then.
        return Metadata.loadFromFile(newAtomicFileDataStore(dir))?.let { metadata ->
            val audiobook = Audiobook(
                    metadata,
                    newLoaderFactory(dir),
                    dir,
                    tocUpdateBroadcaster,
                    mainThreadExecutor,
                    fileSystemExecutor,
                    httpServer?.port
            )
            // A book whose saved state fails to load is dropped, giving null just like missing
            // metadata.
            if (audiobook.loadState()) audiobook else null
        }
    }

    /**
     * Creates a new audiobook domain object from the supplied directory.
     */
    fun newAudiobook(guid: Guid, dir: File): Audiobook {
        val store = newAtomicFileDataStore(dir)
        val metadata = Metadata(guid, store)
        // Unlike loadAudiobook, loadState is not called; port is null when there is no HTTP
        // server.
        return Audiobook(
                metadata,
                newLoaderFactory(dir),
                dir,
                tocUpdateBroadcaster,
                mainThreadExecutor,
                fileSystemExecutor,
                httpServer?.port
        )
    }
}

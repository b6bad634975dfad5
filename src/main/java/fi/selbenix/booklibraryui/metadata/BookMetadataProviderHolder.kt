/*
 * Holds a single BookMetadataProvider in a ProviderSingleWrapper. configure builds the provider
 * from the URLs, cache directory, executors and download components it is given, and hands it to
 * instance.set.
 */
package fi.selbenix.booklibraryui.metadata

import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.promise.ProviderSingleWrapper
import java.io.File
import java.net.URL
import java.util.concurrent.Executor

object BookMetadataProviderHolder {
    val instance = ProviderSingleWrapper<BookMetadataProvider>()

    /**
     * Each call constructs a new provider. albumPrefixUrl may be null and is passed through
     * unchanged.
     */
    fun configure(bookPrefixUrl: URL, albumPrefixUrl: URL?, cacheDir: File, mainExecutor: Executor, backgroundExecutor: Executor, downloadQueue: IUrlDownloadQueue, downloadFactory: UrlDownloadFactory) {
        instance.set(
            BookMetadataProvider(
                bookPrefixUrl,
                albumPrefixUrl,
                cacheDir,
                mainExecutor,
                backgroundExecutor,
                downloadQueue,
                downloadFactory,
            ),
        )
    }
}

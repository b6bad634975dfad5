/*
 * Builds Loader instances that all share one temp download path, contents directory, download
 * queue and main-thread and file-system executors, so each newLoader call only supplies these
 * shared dependencies.
 */
package fi.selbenix.audiobooks

import fi.selbenix.common.interfaces.IUrlDownloadQueue
import java.io.File
import java.util.concurrent.Executor

class LoaderFactory(
    private val downloadTempPath: File,
    private val contentsDirectory: File,
    private val urlDownloadQueue: IUrlDownloadQueue,
    private val mainThreadExecutor: Executor,
    private val fileSystemExecutor: Executor
) {

    fun newLoader(): Loader =
        Loader(downloadTempPath, contentsDirectory, urlDownloadQueue, mainThreadExecutor, fileSystemExecutor)

}

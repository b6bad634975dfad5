package fi.selbenix.editions.internal

import android.content.Context
import fi.selbenix.common.StorageOption
import fi.selbenix.editions.EditionsDiskUsageProvider
import fi.selbenix.editions.internal.util.DataStorage
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor

/**
 * Sums the sizes of the files in the editions' download folders on [backgroundExecutor] and
 * reports on [mainExecutor].
 */
internal class EditionsDiskUsageProviderImpl(
    private val context: Context,
    private val storageLocationProvider: () -> StorageOption,
    private val mainExecutor: Executor,
    private val backgroundExecutor: Executor,
) : EditionsDiskUsageProvider {

    override fun diskUsageByDownloadedEdition(editionId: UUID, callback: (bytes: Long) -> Unit) {
        measure(DataStorage.issueDownloadDir(context, storageLocationProvider(), editionId.toString()), callback)
    }

    override fun totalDiskUsageByDownloadedEditionsInBytes(callback: (bytes: Long) -> Unit) {
        measure(DataStorage.issuesCacheDir(context, storageLocationProvider()), callback)
    }

    private fun measure(directory: File?, callback: (bytes: Long) -> Unit) {
        backgroundExecutor.execute {
            val bytes = directory?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
            mainExecutor.execute { callback(bytes) }
        }
    }
}

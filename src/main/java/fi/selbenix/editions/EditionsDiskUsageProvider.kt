/*
 * Reports disk space used by downloaded editions, per edition or in total, delivering byte counts
 * asynchronously through callbacks.
 */
package fi.selbenix.editions

import java.util.UUID

interface EditionsDiskUsageProvider {
    fun diskUsageByDownloadedEdition(editionId: UUID, callback: (bytes: Long) -> Unit)
    fun totalDiskUsageByDownloadedEditionsInBytes(callback: (bytes: Long) -> Unit)
}

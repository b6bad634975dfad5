/*
 * Lists the editions on disk that are ready to be prepared for presentation, turning each into a
 * DownloadedEdition with its id and download date.
 */
package fi.selbenix.editions.internal

import fi.selbenix.editions.DownloadedEdition
import fi.selbenix.editions.DownloadedEditionsProvider
import fi.selbenix.editions.internal.io.OnDiskEditionsProvider
import java.util.Date

class DownloadedEditionsProviderImpl(private val onDiskEditionsProvider: OnDiskEditionsProvider) : DownloadedEditionsProvider {

    override fun downloadedEditions(): List<DownloadedEdition> {
        return onDiskEditionsProvider.onDiskEditions.values
            .filter { edition ->
                edition.isReadyToBePreparedForPresentation
            }
            .map { edition ->
                DownloadedEdition(edition.editionId, edition.downloadDate ?: Date())
            }
    }
}

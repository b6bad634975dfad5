package fi.selbenix.editions

/**
 * Lists the editions that are downloaded and ready to open.
 */
interface DownloadedEditionsProvider {
    fun downloadedEditions(): List<DownloadedEdition>
}

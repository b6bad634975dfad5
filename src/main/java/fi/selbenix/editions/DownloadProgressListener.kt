package fi.selbenix.editions

/**
 * Follows the download of an edition started with [EditionPresenter.downloadEdition].
 */
interface DownloadProgressListener {
    fun editionWillStartDownload(edition: Edition)

    /**
     * [progress] runs from 0 to 1; [isBeingPreparedForPresentation] is true once the download is
     * complete and the edition is being unpacked.
     */
    fun editionDownloadProgress(
        edition: Edition,
        progress: Float,
        isBeingPreparedForPresentation: Boolean,
        downloadedBytes: Long,
        expectedTotalBytes: Long,
    )

    fun editionDidDownload(edition: Edition)

    fun editionDidFailDownload(edition: Edition, exception: Throwable?)

    fun editionDidFailWithNoEntitlements(edition: Edition?)
}

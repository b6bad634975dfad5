package fi.selbenix.common.urldownload

/**
 * Settings shared by every download queue.
 */
object UrlDownloadQueueSettings {
    /**
     * When true, queues create their engine without the certificate pins.
     */
    @JvmStatic
    var isCertificatePinningDisabled: Boolean = false
}

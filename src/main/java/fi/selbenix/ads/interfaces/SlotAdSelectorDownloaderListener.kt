package fi.selbenix.ads.interfaces

/**
 * Receives the slot ad selector script when it has been downloaded.
 */
interface SlotAdSelectorDownloaderListener {
    fun onAdSelectorDownloaded(adSelector: String?, etag: String?)
}

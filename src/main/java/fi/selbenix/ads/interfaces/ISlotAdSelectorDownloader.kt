package fi.selbenix.ads.interfaces

/**
 * Downloads the slot ad selector script, sending the ETag of the copy at hand.
 */
interface ISlotAdSelectorDownloader {
    fun download()
    fun setEtag(eTag: String?)
    fun setListener(listener: SlotAdSelectorDownloaderListener)
}

package fi.selbenix.ads.interfaces

import fi.selbenix.ads.AdManager

/**
 * Registration of the listeners that hear about the ad manager's downloads.
 */
interface AdManagerListening {
    /**
     * Told when the slot ads have been downloaded.
     */
    interface SlotListener {
        fun onSlotAdsDownloaded()
    }

    fun addSlotListener(listener: SlotListener)
    fun removeSlotListener(listener: SlotListener)
    fun addPersistentListener(listener: AdManager.PersistentListener)
    fun removePersistentListener(listener: AdManager.PersistentListener)
}

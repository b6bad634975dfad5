package fi.selbenix.ads.interfaces

/**
 * Chooses which slot ad to show, keeping its own state between runs.
 */
interface ISlotAdSelector {
    fun release()
    fun setState(state: String)
    fun getState(): String?
    fun enableAd(identifier: String)
    fun getAdList(): String?
    fun getAd(slot: String): String?
    fun adDidDisplay(adIdentifier: String, slotName: String)
    fun adDidNotDisplay(adIdentifier: String, slotName: String)
}

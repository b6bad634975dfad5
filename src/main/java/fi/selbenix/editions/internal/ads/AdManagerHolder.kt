package fi.selbenix.editions.internal.ads

import fi.selbenix.ads.AdManager

/**
 * The ad manager that the editions reader shows its ads through, set during initialization.
 */
internal object AdManagerHolder {
    private var adManager: AdManager? = null

    fun configure(adManager: AdManager) {
        this.adManager = adManager
    }

    fun adManager(): AdManager? = adManager
}

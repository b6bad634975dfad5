package fi.selbenix.ads.interfaces

import fi.selbenix.ads.SlotAdFlight

/**
 * Hands out the flights (ads to show) for named ad slots.
 */
interface SlotAds {
    /**
     * The next flight for [slotName], or null when the slot has no ad to show.
     */
    fun nextFlightForSlot(slotName: String): SlotAdFlight?
}

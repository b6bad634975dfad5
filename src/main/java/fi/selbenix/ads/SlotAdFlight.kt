package fi.selbenix.ads

/**
 * One showing of a slot ad: the ad, placed in the named slot. Invalidated once its place is gone.
 */
class SlotAdFlight(val slotName: String, val adIdentifier: String) {
    var isValid: Boolean = true
        private set

    private fun invalidate() {
        isValid = false
    }

    override fun toString(): String = "SlotAdFlight(slotName=$slotName, adIdentifier=$adIdentifier, isValid=$isValid)"
}

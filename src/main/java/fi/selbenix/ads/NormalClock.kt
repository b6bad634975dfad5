package fi.selbenix.ads

import fi.selbenix.ads.interfaces.Clock
import java.util.Date

/**
 * The device's own clock.
 */
class NormalClock : Clock {
    override val currentDate: Date
        get() = Date()
}

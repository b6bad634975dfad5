package fi.selbenix.ads.interfaces

import java.util.Date

/**
 * The source of the current time, so that date rules can be run at a chosen time.
 */
interface Clock {
    val currentDate: Date
}

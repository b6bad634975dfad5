/*
 * Exposes the CDP segments observable from Settings and filters its current value down to an
 * allowed set.
 */
package fi.hs.android.common.api.analytics

import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Observable

/**
 * Makes current value of CDP segments available.
 */
class CdpSegmentsImpl(settings: Settings) : CdpSegments {
    override val observable: Observable<Set<String>> = settings.cdpSegmentsObservable

    override fun cdpSegmentsToString(allowedCdpSegments: Set<String>): String {
        // Reads the value at call time; e.g. user {a,b} and allowed {b,c} give "b", and no overlap
        // gives an empty string.
        val segmentsThatUserHasAndAreAllowed =
            observable.value intersect allowedCdpSegments
        return segmentsThatUserHasAndAreAllowed.joinToString(",")
    }
}

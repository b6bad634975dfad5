package fi.hs.android.common.api.analytics

import info.ljungqvist.yaol.Observable

/**
 * A segment is returned only if the user currently has it and it is allowed; no match gives an
 * empty string.
 */
interface CdpSegments {
    /**
     * An [Observable] holding the current CDP segments of the user.
     */
    val observable: Observable<Set<String>>

    /**
     * Returns all CDP segments which are present both in given [allowedCdpSegments]
     * and from current [observable]. They are returned as comma-separated [String].
     *
     * @param allowedCdpSegments
     *     Only CDP segments which are allowed by use case will be returned!
     */
    fun cdpSegmentsToString(allowedCdpSegments: Set<String>): String
}

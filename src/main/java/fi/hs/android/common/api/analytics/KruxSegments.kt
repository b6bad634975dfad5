package fi.hs.android.common.api.analytics

import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType
import fi.fenravo.kit.sanomakit_analytics_base.events.Event
import info.ljungqvist.yaol.Observable

/**
 * Krux audience segments of the user.
 */
interface KruxSegments {
    /**
     * The current segments.
     */
    val observable: Observable<List<String>>

    /**
     * Adds the current segments to [e] for those of [backends] that take them.
     */
    fun addKruxSegmentsToEvent(e: Event, backends: List<BackendType>)
}

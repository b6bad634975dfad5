/*
 * Exposes a StateFlow that says whether horizontal scrolling is currently allowed.
 */
package fi.selbenix.ads

import kotlinx.coroutines.flow.StateFlow

interface HorizontalScrollObserver {
    val allowHorizontalScroll: StateFlow<Boolean>
}

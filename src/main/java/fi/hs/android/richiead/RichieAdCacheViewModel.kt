/*
 * Keeps SlotAdFlight values keyed by page index for the life of this ViewModel; set replaces any
 * earlier entry for the same index.
 */
package fi.hs.android.richiead

import androidx.lifecycle.ViewModel

import fi.selbenix.ads.SlotAdFlight

class RichieAdCacheViewModel : ViewModel() {
    private val map = mutableMapOf<Int, SlotAdFlight>()

    operator fun get(pageIndex: Int): SlotAdFlight? = map[pageIndex]

    operator fun set(pageIndex: Int, ad: SlotAdFlight) {
        map[pageIndex] = ad
    }
}

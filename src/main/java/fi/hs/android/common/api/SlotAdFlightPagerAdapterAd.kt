/*
 * Gives an ad its slot name; AdId implements it by returning its value.
 */
package fi.hs.android.common.api

interface SlotAdFlightPagerAdapterAd {
    fun getSlotName(): String
}

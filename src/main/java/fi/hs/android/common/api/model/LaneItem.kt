/*
 * Sealed root of everything that can appear in a feed's item list.
 */
package fi.hs.android.common.api.model

sealed class LaneItem

/*
 * Marks a pager position by the lane id of a section.
 */
package fi.hs.android.edition

data class SectionPosition(val laneId: Long) : PositionMarker()

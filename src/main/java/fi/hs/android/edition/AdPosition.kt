package fi.hs.android.edition

/**
 * Marks a position by the position key of its ad part.
 */
data class AdPosition(val position: String) : PositionMarker()

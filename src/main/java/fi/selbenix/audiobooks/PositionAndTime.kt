package fi.selbenix.audiobooks

/**
 * Position along with a time value.
 */
data class PositionAndTime(
    val position: Position,
    val time: Long,
)

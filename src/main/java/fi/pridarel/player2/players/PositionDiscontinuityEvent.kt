/*
 * Position discontinuity event carrying a reason code and an index.
 */
package fi.pridarel.player2.players

data class PositionDiscontinuityEvent(val reason: Int, val index: Int)

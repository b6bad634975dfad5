/*
 * Holds one ad break's start position in milliseconds as a serializable value.
 */
package fi.pridarel.player2.players.ad

import java.io.Serializable

data class AdBreak(val startTimeMs: Long) : Serializable

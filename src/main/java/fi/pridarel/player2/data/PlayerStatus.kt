/*
 * Holds one snapshot of a player: media id, state, progress, buffering-time accumulator, speed and
 * seek event.
 */
package fi.pridarel.player2.data

import fi.pridarel.player2.players.SeekEvent
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.PlayerState

data class PlayerStatus(
  val mediaId: Int,
  val stateValue: PlayerState,
  val progress: Progress,
  val bufferingTimeInMs: Accumulator = Accumulator(),
  val playbackSpeed: Float = 1.0f,
  val seekingNow: SeekEvent = SeekEvent(false)
) {
  /**
   * These are declared in the body, so equals, hashCode, toString and copy ignore them.
   */
  var ad: Ad? = null
  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException.
   */
  lateinit var loadContext: LoadContext
}

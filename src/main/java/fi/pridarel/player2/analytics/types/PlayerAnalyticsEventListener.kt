/*
 * Declares the callbacks an analytics listener gets for playback moments, such as buttons, content
 * start and end, seeks, heartbeats and ads. Each callback receives the current PlayerStatus
 * snapshot.
 */
package fi.pridarel.player2.analytics.types

import fi.pridarel.player2.data.PlayerStatus

interface PlayerAnalyticsEventListener {
  fun playButton(playerStatus: PlayerStatus)
  fun pauseButton(playerStatus: PlayerStatus)

  fun stop(playerStatus: PlayerStatus)

  fun videoStart(playerStatus: PlayerStatus)

  fun contentStart(playerStatus: PlayerStatus)
  fun contentEnd(playerStatus: PlayerStatus)

  fun seek(playerStatus: PlayerStatus)
  fun pause(playerStatus: PlayerStatus)
  fun resume(playerStatus: PlayerStatus)
  fun heartbeat(playerStatus: PlayerStatus)

  fun adStarted(playerStatus: PlayerStatus)
  fun adEnded(playerStatus: PlayerStatus)
  fun trickPlay(playerStatus: PlayerStatus)
  /**
   * This is the only callback that takes an extra argument, the minutes count.
   */
  fun sleepTimer(playerStatus: PlayerStatus, minutes: Int)
}

/*
 * Prompt variant holding only a local PositionAndTime, with no remote value.
 */
package fi.selbenix.audiobooks

data class DownloadChoiceHaveLocalPositionLocalUnavailable(
  val local: PositionAndTime
) : DownloadChoicePrompt()

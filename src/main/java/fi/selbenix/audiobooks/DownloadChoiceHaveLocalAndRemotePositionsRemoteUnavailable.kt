/*
 * Prompt variant holding local and remote PositionAndTime values, compared by value.
 */
package fi.selbenix.audiobooks

data class DownloadChoiceHaveLocalAndRemotePositionsRemoteUnavailable(
  val local: PositionAndTime,
  val remote: PositionAndTime
) : DownloadChoicePrompt()

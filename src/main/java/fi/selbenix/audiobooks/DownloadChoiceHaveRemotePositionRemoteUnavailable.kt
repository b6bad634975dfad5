/*
 * Prompt variant holding only a remote PositionAndTime, with no local value.
 */
package fi.selbenix.audiobooks

data class DownloadChoiceHaveRemotePositionRemoteUnavailable(
  val remote: PositionAndTime
) : DownloadChoicePrompt()

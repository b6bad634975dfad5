/*
 * A PositionPlaybackInfo variant holding only a total duration value.
 */
package fi.selbenix.audiobooks

data class PositionPlaybackOnlyTocAvailable(
    val totalDuration: Long
) : PositionPlaybackInfo()

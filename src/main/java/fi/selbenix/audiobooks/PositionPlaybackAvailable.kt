/*
 * Playback info variant that reports canPlay as true and carries a total duration.
 */
package fi.selbenix.audiobooks

data class PositionPlaybackAvailable(
    val totalDuration: Long,
) : PositionPlaybackInfo() {
    override val canPlay: Boolean get() = true
}

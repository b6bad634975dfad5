/*
 * Playable case: overrides canPlay to true and keeps a total duration.
 */
package fi.selbenix.booklibraryui.audiobooks

data class PositionPlaybackAvailable(val totalDuration: Long): PositionPlaybackInfo() {

    override val canPlay = true

}

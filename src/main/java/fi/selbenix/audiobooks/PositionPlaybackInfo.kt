/*
 * Sealed base for playback availability; canPlay is false unless a subclass overrides it.
 */
package fi.selbenix.audiobooks

sealed class PositionPlaybackInfo {
    open val canPlay: Boolean get() = false
}

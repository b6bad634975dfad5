/*
 * Sealed base of the playback-info cases, where canPlay is false unless overridden.
 */
package fi.selbenix.booklibraryui.audiobooks

sealed class PositionPlaybackInfo {

    open val canPlay = false

}

/*
 * Data-free singleton variant that keeps the base class's false canPlay.
 */
package fi.selbenix.audiobooks

object PositionPlaybackNotAvailable : PositionPlaybackInfo()

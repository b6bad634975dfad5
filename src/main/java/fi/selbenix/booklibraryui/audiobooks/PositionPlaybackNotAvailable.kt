/*
 * Single non-playable case, which keeps the base's false canPlay.
 */
package fi.selbenix.booklibraryui.audiobooks

object PositionPlaybackNotAvailable: PositionPlaybackInfo()

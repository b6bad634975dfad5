/*
 * Pairs a playback Position with a time value as one record.
 */
package fi.selbenix.booklibraryui.audiobooks

data class PositionAndTime(val position: Position, val time: Long)

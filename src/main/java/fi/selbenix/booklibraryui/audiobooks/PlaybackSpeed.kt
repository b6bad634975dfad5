/*
 * Holds one playback speed option: its list position, multiplier and label.
 */
package fi.selbenix.booklibraryui.audiobooks

internal data class PlaybackSpeed(
	val ordinal: Int,
	val floatValue: Float,
	val stringValue: String,
)

/*
 * Lists the offered playback speeds in ascending order, with each ordinal matching its list index.
 */
package fi.selbenix.booklibraryui.audiobooks

internal object PlaybackSpeedProvider {
	val speeds =
		listOf(
			PlaybackSpeed(0, .5F, "0.5x"),
			PlaybackSpeed(1, .75F, "0.75x"),
			PlaybackSpeed(2, 1F, "1x"),
			PlaybackSpeed(3, 1.1F, "1.1x"),
			PlaybackSpeed(4, 1.25F, "1.25x"),
			PlaybackSpeed(5, 1.5F, "1.5x"),
			PlaybackSpeed(6, 1.75F, "1.75x"),
			PlaybackSpeed(7, 2F, "2x"),
		)

	/**
	 * Index 2 is the 1x speed.
	 */
	val default = speeds[2]
}

/*
 * Offers a fixed list of eight speeds from 0.5x to 2x in ascending ordinal order, with the 1x
 * entry as the default.
 */
package fi.selbenix.audiobooks

/**
 * PlaybackSpeedProvider provides an interface for using standard playback speeds
 */
object PlaybackSpeedProvider {

    val speeds = listOf(
        PlaybackSpeed(0, 0.5f, "0.5x"),
        PlaybackSpeed(1, 0.75f, "0.75x"),
        PlaybackSpeed(2, 1.0f, "1x"),
        PlaybackSpeed(3, 1.1f, "1.1x"),
        PlaybackSpeed(4, 1.25f, "1.25x"),
        PlaybackSpeed(5, 1.5f, "1.5x"),
        PlaybackSpeed(6, 1.75f, "1.75x"),
        PlaybackSpeed(7, 2.0f, "2x")
    )

    /**
     * Index 2 is the 1.0f entry, so inserting a speed before it would shift the default.
     */
    val default = speeds[2]
}

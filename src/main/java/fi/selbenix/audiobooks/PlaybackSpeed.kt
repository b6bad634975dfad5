package fi.selbenix.audiobooks

/**
 * PlaybackSpeed represents a supported playback speed
 *
 * @param ordinal Ordinal to be used for repeating the same order in UI
 * @param floatValue Float value to be used in playback speed playback parameters
 * @param stringValue String representation to be used in UI
 */
data class PlaybackSpeed(
    val ordinal: Int,
    val floatValue: Float,
    val stringValue: String
)

package fi.selbenix.booklibraryui.audiobooks

/**
 * Preference key for the stored playback speed.
 */
private const val PREFS_KEY_PLAYBACK_SPEED = "RichieAudiobooksPlaybackSpeed"

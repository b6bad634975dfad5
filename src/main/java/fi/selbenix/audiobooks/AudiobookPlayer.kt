/*
 * Declares a file-private string constant that only this file can use.
 */
package fi.selbenix.audiobooks

private const val PREFS_KEY_PLAYBACK_SPEED = "RichieAudiobooksPlaybackSpeed"

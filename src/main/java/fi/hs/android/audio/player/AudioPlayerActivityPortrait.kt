/*
 * The player activity under a separate class that createIntent picks on phones.
 */
package fi.hs.android.audio.player

class AudioPlayerActivityPortrait : AudioPlayerActivity()

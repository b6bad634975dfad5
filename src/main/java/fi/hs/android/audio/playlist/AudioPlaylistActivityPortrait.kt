/*
 * Separate class for the same playlist screen, picked by createIntent on phones without rotation.
 */
package fi.hs.android.audio.playlist

class AudioPlaylistActivityPortrait : AudioPlaylistActivity()

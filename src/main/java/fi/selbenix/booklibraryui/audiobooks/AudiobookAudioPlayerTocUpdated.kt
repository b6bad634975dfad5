/*
 * Callback that ignores the Single it receives and calls play on the held player only when it was
 * constructed with isPlaying true.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.rxjava.Single

internal class AudiobookAudioPlayerTocUpdated(
    private val isPlaying: Boolean,
    private val audiobookAudioPlayer: AudiobookAudioPlayer
) : (Single<Unit>) -> Unit {

    override fun invoke(single: Single<Unit>) {
        if (isPlaying) {
            audiobookAudioPlayer.play()
        }
    }
}

package fi.selbenix.audiobooks

import android.app.Activity

import fi.selbenix.rxjava.Single

/**
 * Responsible for synchronizing audiobook playback positions between local and remote sources.
 */
interface SyncedAudioPositionController {
    /**
     * Returns the listening behavior based on the given [Audiobook]'s sync position.
     *
     * @param audiobook Audiobook for which the position is checked.
     */
    fun listeningBehaviorForAudiobook(audiobook: Audiobook): Single<ListeningBehavior>

    /**
     * Plays an [Audiobook] at the current position.
     *
     * @param activity Activity used to show any needed UI
     * @param audiobookPlayer An [AudiobookPlayer] to control with synced position + playback.
     */
    fun play(activity: Activity, audiobookPlayer: AudiobookPlayer)
}

/*
 * Declares starting playback with an audiobook player and fetching an audiobook's listening
 * behavior asynchronously.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.app.Activity
import fi.selbenix.rxjava.Single

interface SyncedAudioPositionController {
    fun play(activity: Activity, audiobookPlayer: AudiobookPlayer)
    fun listeningBehaviorForAudiobook(audiobook: Audiobook): Single<ListeningBehavior>
}

/*
 * Relays audiobook player state changes to observers and forwards open-player requests to
 * BookLibraryController. The latest state is kept in a BehaviorSubject, so new subscribers to
 * state get the current value at once.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.audiobooks.AudiobookPlayer
import fi.selbenix.booklibraryui.audiobooks.PlayerEventListener
import fi.selbenix.common.Guid
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.rxjava.subjects.BehaviorSubject

class AudioPlayerGateway(private val bookLibraryController: BookLibraryController) : PlayerEventListener {

    private val stateSubject = BehaviorSubject.create<StateContainer>()

    val state = CurrentValueObservable(stateSubject)

    override fun onPlaybackStateChanged(audiobookPlayer: AudiobookPlayer, state: PlayerEventListener.State) {
        val value = this.state.value
        // Publishes only real changes; a second PLAYING for the same guid is dropped, while
        // PLAYING from another guid is published.
        if (value?.guid != audiobookPlayer.guid || value?.state != state) {
            stateSubject.onNext(StateContainer(audiobookPlayer, state))
        }
    }

    internal fun openPlayer(guid: Guid) {
        bookLibraryController.openAudioPlayerWithItemGuid(guid)
    }

    internal fun closeMiniplayers(audiobookPlayer: AudiobookPlayer) {
        // Hides mini players by publishing NONE for that player, passing through the same
        // duplicate check.
        onPlaybackStateChanged(audiobookPlayer, PlayerEventListener.State.NONE)
    }

    class StateContainer(val audiobookPlayer: AudiobookPlayer, val state: PlayerEventListener.State) {

        val guid: Guid
            get() = audiobookPlayer.guid
    }
}

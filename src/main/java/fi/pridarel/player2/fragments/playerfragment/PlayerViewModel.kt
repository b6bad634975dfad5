/*
 * Holds a player under an Rx lifecycle; on stop it clears onStopDisposables, then pauses that
 * player.
 */
package fi.pridarel.player2.fragments.playerfragment

import fi.pridarel.core.base.rx2.RxLifecyclable
import fi.pridarel.player2.players.AbstractPridarelPlayer

class PlayerViewModel(val abstractPlayer: AbstractPridarelPlayer) : RxLifecyclable() {

    override fun onStop() {
        onStopDisposables.clear()
        abstractPlayer.pause()
    }
}

/*
 * Rx mapping that turns a player state into true exactly when PlayerStates.adPlayback contains it.
 */
package fi.pridarel.player2.fragments.playerfragment

import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates

import io.reactivex.functions.Function

object AdPlaybackMapper : Function<PlayerState, Boolean> {
    override fun apply(state: PlayerState): Boolean {
        return PlayerStates.adPlayback.contains(state)
    }
}

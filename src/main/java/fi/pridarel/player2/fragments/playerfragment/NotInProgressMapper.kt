/*
 * Rx mapping that yields true for a player state absent from PlayerStates.playInProgress,
 * inverting the membership test.
 */
package fi.pridarel.player2.fragments.playerfragment

import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates

import io.reactivex.functions.Function

object NotInProgressMapper : Function<PlayerState, Boolean> {
    override fun apply(state: PlayerState): Boolean {
        return !PlayerStates.playInProgress.contains(state)
    }
}

package fi.pridarel.player2.fragments.playerfragment

import fi.pridarel.player2.players.domain.PlayerState

import java.util.EnumSet

// Bound reference to EnumSet.contains for the given set of states.
private class PlayerTryingToPlayFilter(private val set: EnumSet<PlayerState>) : (PlayerState) -> Boolean {
    /**
     * The set is held by reference, so later changes to it change the result.
     */
    override fun invoke(state: PlayerState): Boolean = set.contains(state)
}

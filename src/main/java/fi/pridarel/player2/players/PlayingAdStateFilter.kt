/*
 * Passes any item only while the player's synchronous state is not PlayingAd; the item itself is
 * never inspected.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.functions.Predicate

internal class PlayingAdStateFilter(private val player: AbstractPridarelPlayer) : Predicate<Any> {
    override fun test(o: Any): Boolean {
        return player.playerStateSync != PlayerState.PlayingAd
    }
}

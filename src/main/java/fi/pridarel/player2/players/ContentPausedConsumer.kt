/*
 * Sets the player to PausedContent whenever a PlayerState arrives; the value is only cast and
 * otherwise ignored.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.functions.Consumer

internal class ContentPausedConsumer(private val player: AbstractPridarelPlayer) : Consumer<Any> {
    override fun accept(o: Any) {

        o as PlayerState

        player.changeState(PlayerState.PausedContent)
    }
}

/*
 * Sets the player to PlayingContent on each Unit signal; any other input type fails the cast.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.functions.Consumer

internal class PlayingContentConsumer(private val player: AbstractPridarelPlayer) : Consumer<Any> {
    override fun accept(o: Any) {

        o as Unit

        player.changeState(PlayerState.PlayingContent)
    }
}

/*
 * Maps the content's buffering flag to player state: true enters BufferingContent, and false
 * returns to PlayingContent.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.functions.Consumer

internal class ContentBufferingChangeConsumer(private val player: AbstractPridarelPlayer) : Consumer<Any> {
    override fun accept(o: Any) {

        o as Boolean

        val state = PlayerState.BufferingContent
        if (o) {
            player.changeState(state)
        } else {

            // Leaves buffering only if the state is still BufferingContent, so a state set in the
            // meantime is not overwritten.
            if (player.playerState.value == state) {
                player.changeState(PlayerState.PlayingContent)
            }
        }
    }
}

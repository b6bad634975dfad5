/*
 * Saves each UnfinishedPosition item through the player, passing its videoId and position; any
 * other input type fails the cast.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.businesslogic.UnfinishedPosition

import io.reactivex.functions.Consumer

internal class SaveUnfinishedConsumer(private val player: AbstractPridarelPlayer) : Consumer<Any> {
    override fun accept(o: Any) {
        o as UnfinishedPosition
        player.saveUnfinished(o.videoId, o.position)
    }
}

/*
 * Turns a failure to delete saved unfinished progress into a non-fatal error event on the player,
 * with the Throwable attached as its cause.
 */
package fi.pridarel.player2.players

import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.player2.players.businesslogic.PridarelPlayerErrorEvent

import io.reactivex.functions.Consumer

internal class DeleteUnfinishedErrorConsumer(private val player: AbstractPridarelPlayer) : Consumer<Any> {
    override fun accept(o: Any) {

        o as Throwable

        player.addErrorEvent(PridarelPlayerErrorEvent(PlayerErrorEvent.Type.NonFatal, "Failed to delete unfinished progress", o))
    }
}

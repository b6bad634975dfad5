/*
 * Turns each long-buffering signal into a BufferingForLongTime error event, which getExceptions
 * drops when it equals the previous error.
 */
package fi.pridarel.player2.players

import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.player2.players.businesslogic.PridarelPlayerErrorEvent

import io.reactivex.functions.Consumer

class BufferingLongTimeConsumer(val player: AbstractPridarelPlayer) : Consumer<Unit> {
    override fun accept(t: Unit) = player
            .addErrorEvent(PridarelPlayerErrorEvent(PlayerErrorEvent.Type.BufferingForLongTime, "Buffering for a long time", null))
}

/*
 * Passes each loading error to the handler's player via addErrorEvent; the error must be a
 * PlayerErrorEvent, or the cast throws.
 */
package fi.pridarel.player2.players

import fi.pridarel.core.base.utils.PlayerErrorEvent
import io.reactivex.functions.Consumer

class VideoLoadingErrorConsumer(private val handler: BindVideoLoadingHandler)
    : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        handler.player.addErrorEvent(e as PlayerErrorEvent)
    }

}

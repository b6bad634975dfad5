/*
 * Ignores its input and returns a one-item Observable of the player's playerStateSync as read at
 * call time.
 */
package fi.pridarel.player2.players

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class PlayerStateJustFunction (private val player: AbstractPridarelPlayer) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return Observable.just(player.playerStateSync)
    }
}

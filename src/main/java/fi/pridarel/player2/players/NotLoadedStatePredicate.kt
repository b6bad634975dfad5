/*
 * Lets a PlayerState through only when it is not NotLoaded and not in PlayerStates.adPlayback; any
 * other input type fails the cast.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates

import io.reactivex.functions.Predicate

internal object NotLoadedStatePredicate : Predicate<Any> {
    override fun test(o: Any): Boolean {
        o as PlayerState
        return o !in PlayerStates.adPlayback && o != PlayerState.NotLoaded
    }
}

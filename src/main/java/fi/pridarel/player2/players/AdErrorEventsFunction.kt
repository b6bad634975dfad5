/*
 * Maps an AdPlayer item to its errorEvents stream; any other input fails the cast.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.ad.AdPlayer

import io.reactivex.functions.Function

internal object AdErrorEventsFunction : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return (o as AdPlayer).errorEvents
    }
}

/*
 * Maps an AdPlayer to its midrollTimings(), which MidrollCheckConsumer reads as seconds.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.ad.AdPlayer

import io.reactivex.functions.Function

internal object MidrollTimingsFunction : Function<Any, Any> {
    override fun apply(o: Any): Any {

        o as AdPlayer

        return o.midrollTimings()
    }
}

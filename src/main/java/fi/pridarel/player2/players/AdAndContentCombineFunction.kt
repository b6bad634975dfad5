/*
 * Turns a Unit trigger into an Observable that pairs the player's content player with its ad
 * player, with content first in the Pair.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.content.ContentPlayer

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

internal class AdAndContentCombineFunction(private val player: AbstractPridarelPlayer) : Function<Any, Any> {
    override fun apply(o: Any): Any {

        o as Unit

        val contentSource: Observable<ContentPlayer> = player.contentPlayer.take(1)
        val adSource: Observable<AdPlayer> = player.adPlayer.take(1)
        // take(1) cuts each source to one item, so at most one pair is emitted, after which the
        // combined stream completes.
        return Observable.combineLatest(contentSource, adSource,
            BiFunction<ContentPlayer, AdPlayer, Pair<ContentPlayer, AdPlayer>> { content, ad ->
                Pair(content, ad)
            })
    }
}

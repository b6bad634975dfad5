/*
 * Builds the same one-shot pair as the content-first combiner, but with the ad player first.
 * Consumers cast the pair by position, and AdPostrollConsumer reads the ad player first.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.content.ContentPlayer

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

internal class ContentAdCombineFunction(private val player: AbstractPridarelPlayer) : Function<Any, Any> {
    override fun apply(o: Any): Any {

        o as Unit

        val adSource: Observable<AdPlayer> = player.adPlayer.take(1)
        val contentSource: Observable<ContentPlayer> = player.contentPlayer.take(1)
        return Observable.combineLatest(adSource, contentSource,
            BiFunction<AdPlayer, ContentPlayer, Pair<AdPlayer, ContentPlayer>> { ad, content -> Pair(ad, content) })
    }
}

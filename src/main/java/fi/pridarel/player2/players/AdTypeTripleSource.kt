/*
 * Pairs a completed ad type with the current content and ad players; with take(1) on each
 * replaying subject, the triple emits once, as soon as both players exist.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.content.ContentPlayer

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Observables

class AdTypeTripleSource(val player: AbstractPridarelPlayer) : Function<Ad.AdType, Observable<Triple<Ad.AdType, ContentPlayer, AdPlayer>>> {
    override fun apply(t: Ad.AdType) = Observables.combineLatest(Observable.just(t), player.contentPlayer.take(1), player.adPlayer.take(1))!!
}

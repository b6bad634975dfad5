/*
 * Maps an ad player to its stream of completed ad slot types, as a Function usable with switchMap.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.players.ad.AdPlayer

import io.reactivex.Observable
import io.reactivex.functions.Function

class AdSlotCompletedSelector : Function<AdPlayer, Observable<Ad.AdType>> {
    override fun apply(adPlayer: AdPlayer): Observable<Ad.AdType> = adPlayer.adSlotCompleted
}

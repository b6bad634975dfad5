/*
 * For each AdsForPlayable, returns the player's state stream mapped to FreeWheel video states with
 * repeats removed. The ads value itself is not read, so each ads update only restarts the mapping.
 */
package fi.pridarel.player2.players.ad.video

import fi.pridarel.player2.players.ad.AdsForPlayable

import io.reactivex.Observable
import io.reactivex.functions.Function

import fi.pridarel.player2.players.domain.PlayerState

import tv.freewheel.ad.interfaces.IConstants

internal class VideoStateChangesFunction(private val player: FreeWheelAdPlayer,
                                         private val playerState: Observable<PlayerState>)
    : Function<AdsForPlayable, Observable<IConstants.VideoState>> {

    override fun apply(t: AdsForPlayable): Observable<IConstants.VideoState> {
        return playerState
                .map(VideoStateMapper(player))
                .distinctUntilChanged()
    }
}

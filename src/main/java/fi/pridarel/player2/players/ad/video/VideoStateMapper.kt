/*
 * Translates player states into FreeWheel video states: pauses and buffering become PAUSED,
 * playing and stalled become PLAYING, AD becomes COMPLETED, and every other state becomes STOPPED.
 */
package fi.pridarel.player2.players.ad.video

import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.functions.Function

import tv.freewheel.ad.interfaces.IConstants

internal class VideoStateMapper(private val player: FreeWheelAdPlayer) : Function<PlayerState, IConstants.VideoState> {

    override fun apply(t: PlayerState): IConstants.VideoState {

        return with(player) {
            when (t) {
                PlayerState.PAUSED,
                PlayerState.BUFFERING,
                PlayerState.AD_PAUSED,
                PlayerState.STVO_PAUSED -> IConstants.VideoState.PAUSED
                PlayerState.PLAYING,
                PlayerState.STALLED -> IConstants.VideoState.PLAYING
                // Together with VideoStateConsumer this stops and replaces the content asset
                // whenever the player enters the AD state.
                PlayerState.AD -> IConstants.VideoState.COMPLETED
                else -> IConstants.VideoState.STOPPED
            }
        }
    }
}

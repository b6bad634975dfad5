/*
 * Applies FreeWheel video states to the content video asset of the player's AdContext. PLAYING
 * plays the asset, PAUSED and STOPPED both pause it, and COMPLETED stops it and swaps in a fresh
 * VideoAsset; other states are only logged.
 */
package fi.pridarel.player2.players.ad.video

import io.reactivex.functions.Consumer

import tv.freewheel.ad.AdContext
import tv.freewheel.ad.VideoAsset
import tv.freewheel.ad.interfaces.IConstants

internal class VideoStateConsumer(private val player: FreeWheelAdPlayer) : Consumer<IConstants.VideoState> {
    override fun accept(t: IConstants.VideoState) {
        (player.fwContext as AdContext).apply {
            logger.info("setVideoState $t")
            when (t) {
                IConstants.VideoState.PLAYING -> adResponse.videoAsset.play()
                IConstants.VideoState.PAUSED,
                IConstants.VideoState.STOPPED -> adResponse.videoAsset.apply {
                    logger.debug("pause")
                    state.pause(this)
                }
                IConstants.VideoState.COMPLETED -> {
                    adResponse.videoAsset.apply {
                        logger.debug("complete")
                        state.stop(this)
                    }
                    // Clearing the flag lets the next request ask for a video-view callback URL
                    // again.
                    adRequest.videoViewCallbackRequested = false
                    // The fresh asset starts in its initial state, so a later PLAYING starts a new
                    // view.
                    adResponse.videoAsset = VideoAsset(this)
                }
                else -> {
                }
            }
        }
    }
}

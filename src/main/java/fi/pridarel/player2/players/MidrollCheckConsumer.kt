/*
 * On each combined update, decides whether a midroll is due. If one is due, it stops content, sets
 * BufferingAd, and requests a midroll ad at the current content position.
 */
package fi.pridarel.player2.players

import fi.hs.android.tag.BR
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

internal class MidrollCheckConsumer(private val player: AbstractPridarelPlayer) : Consumer<Any> {
    override fun accept(context: Any) {

        context as AbstractPridarelPlayer.MidrollCheckContext
        val (progress, midrollTimings, playerState, adPlayer, contentPlayer) = context


        // For example, with timings [300] and current at 310000 ms, current is past 60000 and past
        // 300000, so this is a hit. A timing that has already passed keeps hitting.
        val midrollHit = when {
            progress.live -> false
            progress.max <= 0 -> false
            progress.current <= 60000 -> false
            else -> midrollTimings.any { progress.current >= TimeUnit.SECONDS.toMillis(it.toLong()) }
        }

        if (midrollHit) {
            // ads are shown at most once every two minutes
            if (System.currentTimeMillis() - player.adsShownTimestamp.value as Long > 2 * 60000L && playerState == PlayerState.PlayingContent) {
                // The timestamp is stored before the request, so progress ticks within the next
                // two minutes fail the gate above.
                player.adsShownTimestamp.onNext(
                    System.currentTimeMillis()
                )
                BR.TAG(player)
                player.contentPlayer.value?.stopPlaybackForAd()
                player.changeState(PlayerState.BufferingAd)
                adPlayer.requestAds(Ad.AdType.midroll, contentPlayer.progress.value.current)
            }
        }
    }
}

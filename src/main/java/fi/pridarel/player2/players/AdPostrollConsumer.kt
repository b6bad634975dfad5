/*
 * Starts a postroll ad: it stops content playback for the ad, sets the state to PlayingAd, and
 * requests a postroll at the content's current progress position.
 */
package fi.pridarel.player2.players

import fi.hs.android.tag.BR
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.content.ContentPlayer
import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.functions.Consumer

internal class AdPostrollConsumer(private val player: AbstractPridarelPlayer) : Consumer<Any> {
    override fun accept(o: Any) {

        o as Pair<*, *>

        BR.TAG(player)
        player.contentPlayer.value?.stopPlaybackForAd()
        player.changeState(PlayerState.PlayingAd)
        (o.first as AdPlayer).requestAds(Ad.AdType.postroll, (o.second as ContentPlayer).progress.value.current)
    }
}

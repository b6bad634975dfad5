/*
 * Runs after an ad slot finishes and records the time in adsShownTimestamp.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.content.ContentPlayer
import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.functions.Consumer

class AdShownConsumer(val player: AbstractPridarelPlayer) : Consumer<Triple<Ad.AdType, ContentPlayer, AdPlayer>> {
    override fun accept(pair: Triple<Ad.AdType, ContentPlayer, AdPlayer>) {
        player.adsShownTimestamp.onNext(System.currentTimeMillis())

        // A postroll ends the content; any other slot returns to PlayingContent and calls
        // continuePlayback, which resumes or requests prerolls still due.
        if (pair.first == Ad.AdType.postroll) {
            player.changeState(PlayerState.EndedContent)

        } else {
            player.changeState(PlayerState.PlayingContent)
            player.continuePlayback(pair.second, pair.third)
        }
    }
}

/*
 * Resumes playback from a pair holding the content player first and the ad player second, the
 * order that AdAndContentCombineFunction builds.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.content.ContentPlayer

import io.reactivex.functions.Consumer

internal class ContinuePlaybackConsumer(private val player: AbstractPridarelPlayer) : Consumer<Any> {
    override fun accept(o: Any) {

        o as Pair<*, *>

        player.continuePlayback(o.first as ContentPlayer, o.second as AdPlayer)
    }
}

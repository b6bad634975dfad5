/*
 * Runs when a LoadContext arrives. It loads that context into the content player given at
 * construction. If autostart is set, it then resumes playback on the player taken from the loader,
 * using the new content and ad players.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.content.ContentPlayer
import fi.pridarel.player2.players.domain.LoadContext

import io.reactivex.functions.Consumer

internal class VideoLoadedConsumer(
    private val outer: VideoLoadingLoader,
    private val newContentPlayer: ContentPlayer,
    private val newAdPlayer: AdPlayer
) : Consumer<Any> {
    override fun accept(o: Any) {

        o as LoadContext

        val player = outer.player
        val contentPlayer = newContentPlayer
        val adPlayer = newAdPlayer
        val context = o

        contentPlayer.load(context)
        if (context.autostart) {
            player.continuePlayback(contentPlayer, adPlayer)
        }
    }
}

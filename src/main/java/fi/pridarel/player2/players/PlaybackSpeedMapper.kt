/*
 * Maps a ContentPlayer to its playbackSpeed stream, dropping consecutive repeats of the same
 * speed.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.content.ContentPlayer
import io.reactivex.functions.Function

object PlaybackSpeedMapper : Function<ContentPlayer, Any> {
    override fun apply(player: ContentPlayer) = player.playbackSpeed.distinctUntilChanged()
}

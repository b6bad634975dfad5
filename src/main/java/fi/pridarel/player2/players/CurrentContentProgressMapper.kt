/*
 * Maps a ContentPlayer to its progress stream, suppressing consecutive duplicate values through
 * distinctUntilChanged.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.content.ContentPlayer
import io.reactivex.functions.Function

object CurrentContentProgressMapper : Function<ContentPlayer, Any> {
    override fun apply(player: ContentPlayer) = player.progress.behaviorSubject.distinctUntilChanged()
}

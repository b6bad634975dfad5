/*
 * Maps a ContentPlayer to its progress behaviorSubject as it is, without filtering repeats.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.content.ContentPlayer
import io.reactivex.functions.Function

object ContentBehaviorSubjectMapper : Function<ContentPlayer, Any> {
    override fun apply(player: ContentPlayer) = player.progress.behaviorSubject
}

/*
 * Maps an AdPlayer to its raw progress behaviorSubject, with no duplicate filtering applied.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.ad.AdPlayer
import io.reactivex.functions.Function

object ProgressStateMapper : Function<AdPlayer, Any> {
    override fun apply(player: AdPlayer) = player.progress.behaviorSubject
}

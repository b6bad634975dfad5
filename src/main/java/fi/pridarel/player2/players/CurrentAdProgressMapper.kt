/*
 * Maps an AdPlayer to its progress stream, with consecutive equal values dropped by
 * distinctUntilChanged.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.ad.AdPlayer
import io.reactivex.functions.Function

object CurrentAdProgressMapper : Function<AdPlayer, Any> {
    override fun apply(player: AdPlayer) = player.progress.behaviorSubject.distinctUntilChanged()
}
